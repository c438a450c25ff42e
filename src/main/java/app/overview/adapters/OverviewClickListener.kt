/*
 * Routes a click to one of thirteen handlers by casting the listener's target and payload to the
 * types its kind implies. Each branch is a single call, and the clicked view is used only by the
 * two payments-menu branches, which pass it on. A kind that does not match the stored objects
 * throws ClassCastException at click time, not at construction.
 */
package app.overview.adapters

import android.view.View
import guides.GuidesAdapter
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.loans.overview.adapters.LoansSectionAdapter
import se.sollenia.savings.details.adapter.SavingsDetailsAdapter
import se.sollenia.savings.details.adapter.SavingsDetailsDelegates
import se.sollenia.savings.details.adapter.SummationViewBinder
import se.sollenia.savings.details.adapter.TransactionItem
import se.sollenia.savings.details.adapter.TransactionListAdapter
import se.sollenia.savings.details.isk.p27.P27IskSavingsDetailsFragment
import se.sollenia.savings.details.mvp.HoldingItem
import se.sollenia.savings.details.mvp.OngoingOrdersItem
import se.sollenia.savings.details.mvp.SummationItemModels
import se.sollenia.savings.overview.adapters.SavingsOverviewAdapter
import se.sollenia.support.customerservice.contactmethods.ContactMethodAdapter
import app.ui.click.PrimaryItemViewHolder
import app.ui.click.TertiaryItemViewHolder

/**
 * One [android.view.View.OnClickListener] type shared by several list items; [kind] selects
 * how [target] and [payload] are used when the view is clicked.
 */
class OverviewClickListener(
    @JvmField val target: Any,
    @JvmField val kind: Int,
    @JvmField val payload: Any
) : View.OnClickListener {

    /**
     * The suppression covers the function-type cast in kind 11, which the runtime cannot fully
     * check.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        // Kinds 0 to 11 are listed here; every other value, negative ones included, falls through
        // to the phone branch.
        when (kind) {
            0 -> (target as LoansSectionAdapter.LoansSectionListener).onCredentialClick(payload as ConnectedTinkProvider)
            1 -> (target as LoansSectionAdapter.LoansSectionListener).onItemClick(payload as LoansSectionAdapter.Item.LoanAccountItem)
            2 -> (target as LoansSectionAdapter.LoansSectionListener).onItemClick(payload as LoansSectionAdapter.Item.SmeLoanAccountItem)
            3 -> (target as SavingsDetailsDelegates.HoldingDelegate).onOrderClicked.invoke((payload as HoldingItem.CustodyHoldingItem).data)
            4 -> (target as SavingsDetailsAdapter.OngoingOrdersDelegate).listener.onAccountIdClicked((payload as OngoingOrdersItem).url)
            // In kinds 5 and 6 the roles are swapped: target is the item model that supplies the
            // time frame, and payload is the delegate that supplies the listener.
            5 -> (target as SummationItemModels.IpsItem).let { ipsItem ->
                SummationViewBinder.showPaymentsMenu(
                    view,
                    ipsItem.payments.timeFrame,
                    (payload as SavingsDetailsAdapter.IpsDelegate).listener
                )
            }
            6 -> (target as SummationItemModels.PensionFundItem).let { pFundItem ->
                SummationViewBinder.showPaymentsMenu(
                    view,
                    pFundItem.payments.timeFrame,
                    (payload as SavingsDetailsAdapter.PensionFundDelegate).listener
                )
            }
            7 -> (target as TransactionItem.LoadMore).let { loadMoreModel ->
                (payload as TransactionListAdapter.LoadMoreDelegate).let { loadMoreFetcher ->
                    if (loadMoreModel.state == TransactionItem.LoadMore.State.LOADED_WITH_MORE) {
                        loadMoreFetcher.listener?.onLoadMoreClicked()
                    }
                }
            }
            8 -> (target as P27IskSavingsDetailsFragment).openWebPage(payload as String)
            9 -> (target as PrimaryItemViewHolder).apply { listener.onItemClick(payload as SavingsOverviewAdapter.Item.Row.Account) }
            10 -> (target as TertiaryItemViewHolder).apply { listener.onItemClick(payload as SavingsOverviewAdapter.Item.Row.Category) }
            // Because of type erasure, this cast only checks that target is a one-argument
            // function; a function that expects another parameter type fails only when it is
            // invoked.
            11 -> (target as (GuidesAdapter.Item.GuideItem) -> Unit).invoke((payload as GuidesAdapter.Item.GuideItem))
            else -> (target as ContactMethodAdapter.ContactMethodViewHolder.PhoneExitViewHolder).callPhone(payload as ContactMethodAdapter.ContactMethodItem.PhoneExit)
        }
    }
}
