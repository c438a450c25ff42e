package com.google.android.material.tabs

/** The pager the tab layout is set up with: its package-private field, read from the library's package. */
val TabLayout.attachedViewPager get() = viewPager
