package com.melsanor.apputils.common.ui

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.updatePaddingRelative
import se.sollenia.common.ui.extensions.SectionPosition
import se.sollenia.ungdom.R

/**
 * Draws the grouped-section look of a list row on [view]: a filled background whose outer corners
 * are rounded where the row starts or ends its section.
 */
class ViewHelper(val view: View) {

    fun applySectionPosition(position: SectionPosition) {
        val radius = view.resources.getDimension(R.dimen.section_corner_radius)
        val top = if (position == SectionPosition.TOP || position == SectionPosition.ALONE) radius else 0f
        val bottom = if (position == SectionPosition.BOTTOM || position == SectionPosition.ALONE) radius else 0f
        view.background = GradientDrawable().apply {
            cornerRadii = floatArrayOf(top, top, top, top, bottom, bottom, bottom, bottom)
            setColor(ContextCompat.getColor(view.context, R.color.section_background))
        }
    }
}

/** Gives the view a filled section background with every corner rounded by [cornersRadius] pixels. */
fun View.updateMcBackground(cornersRadius: Float) {
    background = GradientDrawable().apply {
        cornerRadius = cornersRadius
        setColor(ContextCompat.getColor(context, R.color.section_background))
    }
}

/** Sets the start padding, the other sides kept (androidx's updatePaddingRelative). */
fun View.setPaddingStart(start: Int) = updatePaddingRelative(start = start)

/** Sets the end padding, the other sides kept (androidx's updatePaddingRelative). */
fun View.setPaddingEnd(end: Int) = updatePaddingRelative(end = end)
