/*
 * Collects two flows while the presenter is started, one of transaction pages and one of
 * categories. It redraws the whole filtered list whenever pages, categories or filters change,
 * using the latest value of each. showTransactions only asks the model for the next page and draws
 * nothing, so the list updates only when the pages flow emits again.
 */
package se.sollenia.accounts.details.account.p27.mvp.alltransactions

import android.content.Context
import app.presenter.MvpPresenter
import app.presenter.PresenterScopes
import kotlinx.coroutines.launch
import se.sollenia.accounts.details.account.fragment.adapter.TransactionsItem
import se.sollenia.lib.domain.accounts.AccountTransactionPages
import se.sollenia.lib.domain.model.accounts.AccountTransaction
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.dataOrNull
import se.sollenia.lib.domain.model.tink.TinkCategory
import transactions.TransactionMatcher

/**
 * The presenter AllTransactionsFactory case 1 builds: shows the account's transactions that pass
 * the screen's filters, and asks for the next page when the list reaches its end.
 */
class P27AllTransactionsPresenter(model: P27AllTransactionsModel, private val context: Context) :
    MvpPresenter<AllTransactionsView, P27AllTransactionsModel>(model), AllTransactionsPresenter {

    /**
     * Null until the first successful result, so neither showFiltered nor showTransactions acts
     * before then.
     */
    private var pages: AccountTransactionPages? = null
    private var filters: List<Any> = emptyList()
    /**
     * Keyed by category id so each row's lookup is one map get; while empty, every row gets a null
     * category.
     */
    private var categories: Map<String, TinkCategory> = emptyMap()

    override fun onStarted() {
        // Any result that is neither success nor error falls through to the else branch and leaves
        // the loading indicator showing.
        view.showLoading()
        PresenterScopes.getStartedScope(this).launch {
            model.observeTransactions().collect { result ->
                when (result) {
                    is Result.Success -> {
                        view.hideLoading()
                        view.setErrorMessageVisible(false)
                        pages = result.data
                        showFiltered()
                    }
                    is Result.Error -> {
                        view.hideLoading()
                        view.setErrorMessageVisible(true)
                    }
                    else -> Unit
                }
            }
        }
        // A result with no data keeps the previous map, so a failed category fetch doesn't clear
        // categories already shown.
        PresenterScopes.getStartedScope(this).launch {
            model.observeCategories().collect { result ->
                result.dataOrNull()?.let { categories = it.categories.associateBy(TinkCategory::id); showFiltered() }
            }
        }
    }

    override fun onFiltersChanged(filters: List<Any>) {
        this.filters = filters
        showFiltered()
    }

    override fun onSearchClosed(filters: ArrayList<Any>) = onFiltersChanged(filters)

    override fun showTransactions(filters: List<Any>) {
        this.filters = filters
        // Stores the filters without redrawing. With no pages yet, or hasMore false, nothing is
        // fetched.
        if (pages?.hasMore == true) model.fetchMoreTransactions()
    }

    private fun showFiltered() {
        val transactions = pages?.transactions ?: return
        // Either flow can emit while the view is detached; the list is then skipped and drawn on
        // the next input.
        if (!isAttached) return
        // Indexes count only matching rows. With five transactions of which the second and fourth
        // match, the rows get 0 and 1. Only booked transactions can carry a category.
        view.onTransactionsLoaded(transactions.filter { TransactionMatcher.matches(it, filters) }.mapIndexed { index, transaction ->
            val category = (transaction as? AccountTransaction.Booked)?.enrichments?.category?.id?.let(categories::get)
            TransactionsItem.Transaction(index, transaction = transaction, tinkCategory = category, isIncluded = true)
        })
    }
}
