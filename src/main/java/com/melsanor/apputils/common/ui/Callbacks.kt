package com.melsanor.apputils.common.ui

import android.view.View

/** Layout requests that also reach a view while it is being laid out. */
object Callbacks {
    /**
     * Requests a new layout of [view]; during a layout pass, when a request would be dropped, it
     * is posted to follow that pass.
     */
    @JvmStatic
    fun requestLayout(view: View) {
        if (view.isInLayout) view.post { view.requestLayout() } else view.requestLayout()
    }
}
