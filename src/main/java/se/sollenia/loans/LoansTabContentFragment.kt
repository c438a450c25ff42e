package se.sollenia.loans

import androidx.fragment.app.Fragment
import segments.BusinessSegment
import se.sollenia.core.app.main.BaseTabFragment
import se.sollenia.loans.explore.LoansExplorationFragment
import se.sollenia.loans.overview.LoansOverviewFragment
import se.sollenia.ungdom.R

/** The loans tab: the loans overview and the exploration of loans, one segment each. */
class LoansTabContentFragment : BaseTabFragment() {
    override val businessSegmentItems: List<BusinessSegment> = listOf(
        segment(R.string.loans_overview_segment_title) { LoansOverviewFragment() },
        segment(R.string.loans_discover_segment_title) { LoansExplorationFragment() },
    )

    override val toolbarTitle: String get() = getString(R.string.loans_tab_title)

    override fun getInitialTabPosition(): Int? = null

    companion object {
        /**
         * Nested in the companion, so outside code names it LoansTabContentFragment.Companion.Tab.
         */
        enum class Tab { OVERVIEW, DISCOVER }

        /** A segment titled [titleRes] whose page [create] builds. */
        fun segment(titleRes: Int, create: () -> Fragment) = object : BusinessSegment {
            override fun getTitleRes() = titleRes

            override fun createFragment() = create()
        }
    }
}
