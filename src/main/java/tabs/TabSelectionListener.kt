package tabs

import android.graphics.Typeface
import app.ui.binding2.TabBinding
import com.google.android.material.tabs.TabLayout

/**
 * Marks the selected one of a tab strip's own tab views (tab_view): its title is bold, the others'
 * are plain. Tabs without a custom view are left as the strip draws them.
 */
class TabSelectionListener : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) = setSelected(tab, true)

    override fun onTabUnselected(tab: TabLayout.Tab) = setSelected(tab, false)

    override fun onTabReselected(tab: TabLayout.Tab) = Unit

    private fun setSelected(tab: TabLayout.Tab, selected: Boolean) {
        val view = tab.customView ?: return
        TabBinding.bind(view).tabText.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
    }
}

/** The business segment tabs' name for the same listener. */
typealias TabSelectedListener = TabSelectionListener
