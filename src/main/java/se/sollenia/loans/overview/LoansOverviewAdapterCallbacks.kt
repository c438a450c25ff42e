/*
 * Routes row events from the loans section adapter back to the owning fragment. A tap picks a
 * details fragment and its title. A long press builds a two-item dialog handled by
 * AccountActionListener. A provider tap goes to the fragment's update presenter, and the
 * manage-banks action starts an activity.
 */
package se.sollenia.loans.overview

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import navigation.showFragment
import extensions.withArguments
import se.sollenia.core.app.aggregation.list.ManageProvidersActivity
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.loans.details.extern.ExternalLoanDetailsFragment
import se.sollenia.loans.details.privat.PrivateLoanDetailsFragment
import se.sollenia.loans.overview.adapters.LoansSectionAdapter
import se.sollenia.loans.overview.adapters.LoansSectionAdapter.Item
import se.sollenia.ungdom.R

/**
 * The loans screen as its list's rows reach it: a loan opens its details, a long press offers to
 * copy or share its number, a bank's status asks for that bank's state, and the other-banks action
 * opens the list of connected banks.
 */
class LoansOverviewAdapterCallbacks(val fragment: LoansOverviewFragment) : LoansSectionAdapter.LoansSectionListener {
    override fun onItemClick(item: Item) {
        // A loan row opens private details with its account as argument. An external row opens
        // only when its account casts to ExternalLoanAccount. Any other row, or a failed cast,
        // returns without navigating.
        val (details, title) = when (item) {
            is Item.LoanAccountItem ->
                PrivateLoanDetailsFragment().withArguments(PrivateLoanDetailsFragment.PARAMS_SELECTED_LOAN to item.account.account) to item.account.name
            is Item.ExternalLoanAccountItem -> (item.account.account as? se.sollenia.lib.domain.model.tink.ExternalLoanAccount)
                ?.let { ExternalLoanDetailsFragment.newInstance(it) to item.account.name } ?: return
            else -> return
        }
        // The row's account name becomes the shown title.
        fragment.activity.showFragment(details, title)
    }

    override fun onItemLongClick(item: Item): Boolean {
        // Only loan and external loan rows offer actions. For any other row, returning false
        // leaves the long press unconsumed.
        val account = (item as? Item.LoanAccountItem)?.account?.account ?: (item as? Item.ExternalLoanAccountItem)?.account?.account ?: return false
        val context = fragment.requireContext()
        // The same labels go to AccountActionListener, and their order (copy, then share) is the
        // order of the dialog's items.
        val labels = arrayListOf(context.getString(R.string.accounts_list_item_action_copy_account_number),
                                 context.getString(R.string.accounts_list_item_action_share_account_sms))
        AlertDialog.Builder(context).setItems(labels.toTypedArray(), AccountActionListener(labels, fragment, account, this)).show()
        // True marks the long press as handled.
        return true
    }

    override fun onCredentialClick(provider: ConnectedTinkProvider) = fragment.updatePresenter.showProvider(provider)

    override fun onSecondaryActionClick(item: Item.SecondaryActionItem) {
        // Other secondary action types do nothing.
        if (item.actionType == Item.SecondaryActionItem.Type.MANAGE_OTHER_BANKS) {
            fragment.startActivity(Intent(fragment.context, ManageProvidersActivity::class.java))
        }
    }
}
