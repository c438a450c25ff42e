/*
 * Each search runs as one launched job. The loading indicator shows, the account's list is read
 * without reserved ones, filtered by title and shown, and the indicator hides after either the
 * list or a MasError.
 */
package se.sollenia.accounts.details.account.mvp.similartransactions

import app.presenter.MvpPresenter
import app.presenter.PresenterScopes
import kotlinx.coroutines.launch
import se.sollenia.accounts.details.account.adapter.TransactionListItem
import se.sollenia.accounts.details.account.adapter.bindings.TransactionType
import se.sollenia.accounts.details.account.mvp.transactiondetails.TransactionDetailsModel
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.model.MasError

/**
 * The presenter PresenterFactory id 1 builds: the account's transactions whose title is the
 * searched text, told apart from case and surrounding blanks, or holds it when isContainsAll.
 */
class SimilarTransactionsPresenterImpl(model: TransactionDetailsModel) :
    MvpPresenter<SimilarTransactionsView, TransactionDetailsModel>(model), SimilarTransactionsPresenter {

    /**
     * Exact match: a search for " Coffee " finds the title "coffee" but not "Coffee shop".
     */
    override fun loadSimilarTransactions(textToSearch: String, accountIdentifier: SebAccount) =
        showFilteredTransactions(accountIdentifier, textToSearch, false)

    override fun showFilteredTransactions(account: SebAccount, category: String, isContainsAll: Boolean) {
        PresenterScopes.getAttachedScope(this).launch {
            view.showLoading()
            try {
                val text = category.trim()
                val similar = model.loadAccount(account, false).transactions.filter {
                    // A missing title counts as empty. With isContainsAll, an empty search text
                    // matches every title, since each string contains the empty one.
                    val title = it.title.orEmpty().trim()
                    if (isContainsAll) title.contains(text, ignoreCase = true) else title.equals(text, ignoreCase = true)
                }
                // Indices count the matches only.
                view.showTransactions(similar.mapIndexed { index, transaction -> TransactionListItem.Transaction(index, transaction = transaction, type = TransactionType.REGULAR) })
            } catch (error: MasError) {
                view.showError(error)
            }
            // Runs after either the list or a MasError; any other exception skips it.
            view.hideLoading()
        }
    }
}
