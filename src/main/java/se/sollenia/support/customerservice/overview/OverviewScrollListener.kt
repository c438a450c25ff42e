/*
 * Calls presenter.onRetry when the overview's scroll view is scrolled down to its end.
 */
package se.sollenia.support.customerservice.overview

import androidx.core.widget.NestedScrollView

class OverviewScrollListener(private val fragment: GuidesOverviewFragment) : NestedScrollView.OnScrollChangeListener {

    // Notifies the presenter once the content is scrolled down to its end
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (v.getChildAt(v.childCount - 1) != null) {
            // With a last child 2000 px tall and an 800 px view, this fires at scrollY 1200 or
            // more, and only while scrolling downward.
            if (scrollY >= v.getChildAt(v.childCount - 1).measuredHeight - v.measuredHeight &&
                scrollY > oldScrollY
            ) {
                fragment.presenter.onRetry()
            }
        }
    }
}
