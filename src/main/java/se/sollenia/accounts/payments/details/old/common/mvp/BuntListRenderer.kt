/*
 * Renders a flat list of BuntListItem values as adapter rows, or, when asked to, only removes
 * failed tasks through the presenter. Bunt and Summary items each become a standalone row. Each
 * Header opens a group that collects the Entry and Detail items after it until the next Header or
 * the end of the list. After the rows are built, it shows the count and amount, then switches
 * between the empty view and the content view.
 */
package se.sollenia.accounts.payments.details.old.common.mvp

import bunt.Bunt
import account.AccountInfo
import se.sollenia.accounts.payments.details.old.common.BuntInterimAdapter
import se.sollenia.accounts.payments.details.old.common.data.BuntListItem

internal class BuntListRenderer<V : BuntListView, M : BuntListModel<Bunt>>(
    private val presenter: AbsBuntListPresenter<V, M>,
    private val removeFailedTasks: Boolean
) : (List<BuntListItem>, AccountInfo) -> Any? {
    override fun invoke(listItems: List<BuntListItem>, summary: AccountInfo) = with(presenter) {
        // In this branch nothing is shown, and the result is whatever removeFailedTasks returns.
        if (removeFailedTasks) {
            removeFailedTasks(listItems)
        } else {
            // normal flow
            with(view) {
                val groups = mutableListOf<BuntInterimAdapter.Row>()
                var headerItem: BuntListItem? = null
                val detailItems = mutableListOf<BuntListItem>()
                listItems.forEachIndexed { index, listItem ->
                    when (listItem) {
                        is BuntListItem.Bunt -> groups.add(BuntInterimAdapter.Row.Item(listItem))
                        is BuntListItem.Header -> {
                            // A new Header closes the previous group. toList() snapshots the
                            // details before the clear, so the closed group keeps its items and
                            // the next group starts empty.
                            if (headerItem != null) {
                                groups.add(BuntInterimAdapter.Row.Group(headerItem as BuntListItem.Header, detailItems.toList()))
                                detailItems.clear()
                            }

                            headerItem = listItem
                        }
                        is BuntListItem.Entry,
                        is BuntListItem.Detail -> {
                            detailItems.add(listItem)
                            if (index == listItems.lastIndex) {
                                // An Entry or Detail before any Header makes this cast fail. A
                                // trailing Bunt, Summary or Header closes the last group after the loop.
                                groups.add(BuntInterimAdapter.Row.Group(headerItem as BuntListItem.Header, detailItems.toList()))
                            }
                        }
                        is BuntListItem.Summary -> groups.add(BuntInterimAdapter.Row.Summary(listItem))
                    }
                }
                val lastItem = listItems.lastOrNull()
                // This closes the group left open by the loop. For [Header A, Entry, Header B], A
                // closes when B arrives, and B closes here with no details. For [Header, Entry],
                // the group was already closed inside the loop, so it is skipped here to avoid
                // adding it twice.
                if (headerItem != null && lastItem !is BuntListItem.Entry && lastItem !is BuntListItem.Detail) {
                    groups.add(BuntInterimAdapter.Row.Group(headerItem as BuntListItem.Header, detailItems.toList()))
                }
                showItems(groups.toList())
                // The summary's count and amount are shown whatever the list holds.
                showAmount(summary.count, summary.amount)
                // Items and amount are set even when the list is empty, which then shows the
                // empty state.
                if (listItems.isEmpty()) {
                    showEmptyView()
                } else {
                    showContent()
                }
            }
        }
    }
}
