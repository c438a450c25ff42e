package se.sollenia.core.app.ui

/** The tab rows are the Material library's tab layout. */
typealias TabLayout = com.google.android.material.tabs.TabLayout
