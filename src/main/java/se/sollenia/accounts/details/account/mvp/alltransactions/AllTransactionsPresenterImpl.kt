/*
 * showAllTransactions loads the account's whole list once, reserved ones included, and keeps it.
 * showItems then filters that kept list, so new filters redraw without a new request. The paging
 * entry point reloads the same whole list, and showNewItems hands ready-made items straight to the
 * view.
 */
package se.sollenia.accounts.details.account.mvp.alltransactions

import android.content.Context
import app.presenter.MvpPresenter
import app.presenter.PresenterScopes
import kotlinx.coroutines.launch
import se.sollenia.accounts.details.account.adapter.TransactionsListItem
import se.sollenia.accounts.details.account.adapter.bindings.TransactionType
import se.sollenia.accounts.details.account.mvp.transactiondetails.TransactionDetailsModel
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.account.SebTransaction
import se.sollenia.model.mas.adapter.model.MasError
import transactions.TransactionMatcher

/**
 * The presenter AllTransactionsFactory case 0 builds for AllTransactionsFragment: loads the
 * account's transactions, reserved ones included, and shows those that pass the screen's filters.
 */
class AllTransactionsPresenterImpl(model: TransactionDetailsModel, context: Context) :
    MvpPresenter<AllTransactionsPresenter, TransactionDetailsModel>(model), AllTransactionsView {

    /**
     * Null until the first load succeeds; a failed load keeps what an earlier one stored.
     */
    private var transactions: List<SebTransaction>? = null

    override fun showAllTransactions(arrayList: ArrayList<*>, sebAccount: SebAccount) {
        PresenterScopes.getAttachedScope(this).launch {
            try {
                transactions = model.loadAccount(sebAccount, true).transactions
                showItems(arrayList)
            } catch (error: MasError) {
                // Only a MasError reaches the view; the kept list and the rows shown stay
                // unchanged.
                view.onLoadError(error)
            }
        }
    }

    override fun showItems(arrayList: ArrayList<*>) {
        val filters = arrayList.filterNotNull()
        // Before any list has loaded, a change of filters changes nothing on screen.
        val loaded = transactions ?: return
        // Indices count the passing rows only: if three of ten transactions match, they get 0, 1
        // and 2.
        view.onTransactionsLoaded(loaded.filter { TransactionMatcher.matches(it, filters) }
            .mapIndexed { index, transaction -> TransactionsListItem.Transaction(index, transaction = transaction, type = TransactionType.REGULAR) })
    }

    /**
     * isFirstPage is not read; every page request reloads the whole list.
     */
    override fun showTransactionsPage(arrayList: ArrayList<*>, sebAccount: SebAccount, isFirstPage: Boolean) =
        showAllTransactions(arrayList, sebAccount)

    override fun showNewItems(list: List<*>) = view.onTransactionsLoaded(list.filterIsInstance<TransactionsListItem>())
}
