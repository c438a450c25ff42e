/*
 * Runs one of three deferred actions, chosen by `selector`, with an integer `value` as its
 * argument. Selector 0 moves a pager to the page after `value`. Selector 1 brings tab selection in
 * line with the attached pager. Any other selector retries a poll with `value`. A target of the
 * wrong type throws `ClassCastException`.
 */
package se.sollenia.core.app.onboarding

import se.sollenia.core.app.ui.TabLayout
import com.google.android.material.tabs.attachedViewPager
import se.sollenia.model.mas.adapter.MasAdapter

class SwitchingRunnable(val value: Int, val selector: Int, val target: Any) : Runnable {
    override fun run() {
        when (selector) {
            0 -> {
                with(target as ImproveCategorizationFragment) {
                    // `value` is a page index, so for example 2 moves the pager to page 3.
                    binding.viewPager.setCurrentItem(value + 1)
                }
            }
            1 -> {
                with(target as TabLayout) {
                    this.run {
                        val viewPager = attachedViewPager
                        // Nothing happens without an attached pager or when `value` is 0 or
                        // negative.
                        if (viewPager != null && value > 0) {
                            val updateIndicatorPos = viewPager.getCurrentItem()
                            // A tab is selected only when it differs from the current one and its
                            // index is below `tabCount`, so `getTabAt` is never given an
                            // out-of-range position.
                            if (updateIndicatorPos != this.selectedTabPosition && updateIndicatorPos < this.tabCount) {
                                selectTab(
                                    getTabAt(
                                        updateIndicatorPos
                                    ), true
                                )
                            }
                        }
                    }
                }
            }
            else -> {
                with(target as MasAdapter) {
                    // `value` is passed straight through to the retry.
                    this.retryMbidPoll(value)
                }
            }
        }
    }
}
