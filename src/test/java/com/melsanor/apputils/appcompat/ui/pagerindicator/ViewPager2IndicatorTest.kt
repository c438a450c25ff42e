/*
 * Draws a ViewPager2Indicator into a bitmap and inspects the DotDrawable instances that its
 * factory hands out, collected in dots. indicator sets a selected scale of 4, a red selected
 * colour over a grey default, and three real items, then measures and lays the view out at its
 * natural size. The scales and colours read after drawing show which page counts as selected,
 * including positions from an endless pager.
 */
package com.melsanor.apputils.appcompat.ui.pagerindicator

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View.MeasureSpec
import app.progress.DotDrawable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ViewPager2IndicatorTest {
    /**
     * Filled in the order the factory is called, which the assertions take as the order of the
     * dots.
     */
    private val dots = mutableListOf<DotDrawable>()

    private fun indicator() = ViewPager2Indicator(RuntimeEnvironment.getApplication()).apply {
        setDrawableFactory { DotDrawable().also { dots += it } }
        selectedScale = 4f
        setColor(ColorStateList(arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()), intArrayOf(Color.RED, Color.GRAY)))
        setRealItemCount(3)
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        layout(0, 0, measuredWidth, measuredHeight)
    }

    /**
     * The bitmap matches the laid-out size, so drawing covers every dot.
     */
    private fun ViewPager2Indicator.drawDots() = draw(Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)))

    @Test
    fun selectedPageHasTheFullDotInTheSelectedColour() {
        val indicator = indicator()
        indicator.drawDots()

        // Unselected dots are drawn at 1 / selectedScale = 1 / 4 = 0.25, and the selected one at
        // full scale.
        assertEquals(listOf(1f, 0.25f, 0.25f), dots.map { it.scale })
        assertEquals(listOf(Color.RED, Color.GRAY, Color.GRAY), dots.map { it.color })
        // Three dots, each a slot wide with a slot between them.
        assertEquals(5 * indicator.measuredHeight, indicator.measuredWidth)
    }

    @Test
    fun endlessPagerPositionsWrapAroundTheRealCount() {
        val indicator = indicator()
        // Page 5 of an endless pager is page 2 of three; half way to the next page the last and
        // the first dot share the selection.
        indicator.onPageScrolled(5, 0.5f)
        indicator.drawDots()

        // Position 5 with three items is dot 2; half way to the next page, the last dot and the
        // first each get 0.25 + (1 - 0.25) × 0.5 = 0.625.
        assertEquals(listOf(0.625f, 0.25f, 0.625f), dots.map { it.scale })
        assertEquals(listOf(Color.RED, Color.GRAY, Color.RED), dots.map { it.color })
    }
}
