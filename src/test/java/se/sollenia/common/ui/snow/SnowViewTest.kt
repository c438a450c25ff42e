/*
 * Checks that SnowView leaves its parent once its drawable has no flakes left. The test adds two
 * flakes by hand and ends each flake's animation through FlakeAnimatorListener. It draws after
 * each end and then checks the parent.
 */
package se.sollenia.common.ui.snow

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import snow.FlakeAnimatorListener
import snow.SnowDrawable

@RunWith(RobolectricTestRunner::class)
class SnowViewTest {
    @Test
    fun viewRemovesItselfOnceTheLastFlakeHasLanded() {
        val context = RuntimeEnvironment.getApplication()
        val parent = FrameLayout(context)
        val snowView = SnowView(context, null)
        parent.addView(snowView)
        val drawable = snowView.snowDrawable
        // Two flakes that share the drawable's flake image and speed. Their position and the other
        // arguments do not matter here.
        val flakes = List(2) { SnowDrawable.Flake(drawable.flakeDrawable, 0f, 0f, 1f, drawable.speed) }
        drawable.flakes += flakes
        val canvas = Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888))

        // Ending a flake's animation removes that flake from the drawable's list.
        FlakeAnimatorListener(flakes[0], drawable).onAnimationEnd(ValueAnimator())
        snowView.draw(canvas)
        // One flake still falls, so the snow goes on.
        assertSame(parent, snowView.parent)
        assertEquals(listOf(flakes[1]), drawable.flakes)

        FlakeAnimatorListener(flakes[1], drawable).onAnimationEnd(ValueAnimator())
        snowView.draw(canvas)
        assertNull(snowView.parent)
    }
}
