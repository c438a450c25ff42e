package com.google.android.material.search

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import n1.InsetsListener
import n1.ViewInsets

class g_2(
    @JvmField val s: ViewGroup,
    @JvmField val e: Int,
) : InsetsListener {
    override fun onApplyInsets(v: View, insets: ViewInsets): ViewInsets {
        // e picks the target: 0 treats s as a SearchView and passes the insets on unchanged; any
        // other value treats s as a Toolbar.
        if (e == 0) {
            val search = s as SearchView
            SearchView.a(search, insets)
            return insets
        }
        val toolbar = s as Toolbar
        // The toolbar's layout params must be MarginLayoutParams, or this cast throws.
        val params = toolbar.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = insets.insetsOf(7).top
        // This branch returns CONSUMED rather than the insets it received.
        return ViewInsets.CONSUMED
    }
}
