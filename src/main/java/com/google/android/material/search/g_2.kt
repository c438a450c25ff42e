package com.google.android.material.search

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class g_2(
    @JvmField val s: ViewGroup,
    @JvmField val e: Int,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // e picks the target: 0 treats s as a SearchView and passes the insets on unchanged; any
        // other value treats s as a Toolbar.
        if (e == 0) {
            val search = s as SearchView
            ViewCompat.dispatchApplyWindowInsets(search.statusBarSpacer, insets)
            return insets
        }
        val toolbar = s as Toolbar
        // The toolbar's layout params must be MarginLayoutParams, or this cast throws.
        val params = toolbar.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = insets.getInsets(7).top
        // This branch returns CONSUMED rather than the insets it received.
        return WindowInsetsCompat.CONSUMED
    }
}
