package com.google.android.material.search

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class StatusBarInsetsListener(
    @JvmField val view: ViewGroup,
    @JvmField val kind: Int,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // kind picks the target: 0 treats view as a SearchView and passes the insets on unchanged; any
        // other value treats view as a Toolbar.
        if (kind == 0) {
            val search = view as SearchView
            ViewCompat.dispatchApplyWindowInsets(search.statusBarSpacer, insets)
            return insets
        }
        val toolbar = view as Toolbar
        // The toolbar's layout params must be MarginLayoutParams, or this cast throws.
        val params = toolbar.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = insets.getInsets(7).top
        // This branch returns CONSUMED rather than the insets it received.
        return WindowInsetsCompat.CONSUMED
    }
}
