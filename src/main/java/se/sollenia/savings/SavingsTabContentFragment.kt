/*
 * Builds the savings tab from two segments, overview and exploration, each produced by a lambda
 * passed to segment, and names the tab from a string resource.
 */
package se.sollenia.savings

import android.content.Intent
import androidx.core.os.bundleOf
import segments.BusinessSegment
import se.sollenia.core.app.main.BaseTabFragment
import se.sollenia.loans.LoansTabContentFragment.Companion.segment
import se.sollenia.savings.explore.SavingsExplorationFragment
import se.sollenia.savings.overview.SavingsOverviewFragment
import se.sollenia.ungdom.R

/** The savings tab: the savings overview, which takes the pending action, and the exploration of savings. */
class SavingsTabContentFragment : BaseTabFragment() {
    override val businessSegmentItems: List<BusinessSegment> = listOf(
        segment(R.string.savings_overview_segment_title) {
            // The tab's own arguments are read when this lambda runs, so a pending_action Intent
            // given to the tab is forwarded to the overview; with no arguments the bundle holds
            // null under that key.
            SavingsOverviewFragment().apply { arguments = bundleOf("pending_action" to this@SavingsTabContentFragment.arguments?.getParcelable<Intent>("pending_action")) }
        },
        segment(R.string.savings_discover_segment_title) { SavingsExplorationFragment() },
    )

    override val toolbarTitle: String get() = getString(R.string.savings_tab_title)

    /**
     * Null gives no explicit starting segment.
     */
    override fun getInitialTabPosition(): Int? = null

    companion object {
        /**
         * Constants listed in the same order as the segments in businessSegmentItems, overview
         * first and discover second.
         */
        enum class Tab {
            OVERVIEW,
            DISCOVER,
        }
    }
}
