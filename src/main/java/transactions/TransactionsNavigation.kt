package transactions

import androidx.fragment.app.FragmentActivity
import common.showMessageDialogWithDefaults
import se.sollenia.accounts.details.account.TransactionDetailsFragment
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.account.SebTransaction
import se.sollenia.ungdom.R

/** The app's screens as a fragment reaches them (CoroutineResults.navigation(fragment)): the transaction screens. */
object AppNavigation {
    fun transactions() = TransactionsNavigator
}

object TransactionsNavigator {
    /** A transaction's details over its account, opened as the account's transaction list opens them. */
    fun openDetails(activity: FragmentActivity, account: SebAccount, transaction: SebTransaction) =
        showMessageDialogWithDefaults(activity, TransactionDetailsFragment.newInstance(account, transaction, false),
            activity.getString(R.string.transaction_details_pager_title))
}
