package se.sollenia.accounts.upcomingtransactions.mvp

import androidx.fragment.app.Fragment
import app.presenter.MvpPresenter
import se.sollenia.accounts.upcomingtransactions.adapter.UpcomingItemFactory
import se.sollenia.model.mas.adapter.account.IkfUpcomingTransaction
import transactions.TransactionsNavigator

/**
 * Opens an upcoming transaction's details (DialogClickListener kind 3) over the list's account where the
 * presenter holds one, else over the transaction's own account, as the account's transaction list opens them.
 */
fun UpcomingTransactionsPresenter.openTransactionDetails(transaction: IkfUpcomingTransaction) {
    val presenter = this as MvpPresenter<*, *>
    val account = (presenter.model as? SebAccountUpcomingTransactionsModel)?.account
        ?: UpcomingItemFactory.accounts?.findAccount(transaction.account_Number) ?: return
    TransactionsNavigator.openDetails((presenter.view as Fragment).requireActivity(), account, transaction)
}
