package se.sollenia.accounts.details.account.p27.mvp.alltransactions

import app.presenter.BaseView

/**
 * What P27AllTransactionsFragment asks of its presenter: the type and search filters as they
 * change, the filters left when the search closes, and the next page when the list ends.
 */
interface AllTransactionsPresenter : BaseView<AllTransactionsView> {
    fun onFiltersChanged(filters: List<Any>)
    fun onSearchClosed(filters: ArrayList<Any>)
    fun showTransactions(filters: List<Any>)
}
