package com.melsanor.apputils.common.ui

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams

/** The program's own view helper under this name: the bottom margin of a list row. */
object RowMargins {
    /** Sets [view]'s bottom margin to [bottomMargin] pixels. */
    @JvmStatic
    fun setBottomMargin(view: View, bottomMargin: Int) = view.updateLayoutParams<ViewGroup.MarginLayoutParams> { this.bottomMargin = bottomMargin }
}
