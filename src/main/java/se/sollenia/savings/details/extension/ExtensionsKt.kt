/*
 * Kotlin extensions for the savings details screen: saving and restoring the scroll state of a
 * list nested in a ViewPager2, window insets for the toolbar, and pager and tab wiring. The state
 * helpers all go through withNestedRecyclerViewLayoutManager and return or do nothing when no
 * nested list is found.
 */
@file:JvmName("ExtensionsKt")

package se.sollenia.savings.details.extension

import android.os.Parcelable
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.search.StatusBarInsetsListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import se.sollenia.savings.details.adapter.SectionsAdapter
import tabs.TabSelectionListener
import ui2.SwitchingCallback

/**
 * Returns null when no nested RecyclerView or layout manager is found.
 */
fun ViewPager2.getNestedRecyclerViewState(): Parcelable? {
    return withNestedRecyclerViewLayoutManager { onSaveInstanceState() }
}

/**
 * Does nothing when the nested list cannot be found, so restoring before the pages are laid out
 * has no effect.
 */
fun ViewPager2.restoreNestedRecyclerViewState(parcelable: Parcelable?) {
    withNestedRecyclerViewLayoutManager { onRestoreInstanceState(parcelable) }
}

// Looks only at the first child of the pager and the first child inside it.
fun <T> ViewPager2.withNestedRecyclerViewLayoutManager(block: RecyclerView.LayoutManager.() -> T): T? {
    // Safe casts make every mismatch of view type end in null instead of throwing.
    val recyclerView = this.children
        .firstOrNull()
        ?.let { it as? ViewGroup }
        ?.children
        ?.firstOrNull()
        ?.let { it as? RecyclerView }

    // The block runs with the layout manager as its receiver, so callers can use its members
    // directly.
    return recyclerView?.layoutManager?.let { block(it) }
}

fun Toolbar.applyToolbarWindowInsets(
    appbar: AppBarLayout
) {
    // The listener is set on the app bar, not the toolbar, and it receives the toolbar as its
    // target.
    ViewCompat.setOnApplyWindowInsetsListener(appbar, StatusBarInsetsListener(this, 1))
}

fun ViewPager2.setupPagerWithTabs(
    tabLayout: TabLayout,
    vararg sections: RecyclerView.Adapter<*>
) {
    // The adapter must be set before TabLayoutMediator.attach, which throws if the pager has no
    // adapter.
    this.adapter = SectionsAdapter(*sections)
    TabLayoutMediator(tabLayout, this, SwitchingCallback(this, tabLayout)).attach()
    tabLayout.addOnTabSelectedListener(TabSelectionListener())
    // Runs after the listener is added, so the listener also receives a callback for the tab that
    // is already selected.
    tabLayout.selectTab(tabLayout.getTabAt(tabLayout.selectedTabPosition), true)
}
