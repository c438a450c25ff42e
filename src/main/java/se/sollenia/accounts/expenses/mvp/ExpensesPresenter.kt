package se.sollenia.accounts.expenses.mvp

import app.presenter.BaseView
import se.sollenia.lib.domain.model.tink.TinkCategory

/**
 * Presenter of [ExpensesView]: the expenses of one category, or of all when [setCategory] gets null.
 */
interface ExpensesPresenter : BaseView<ExpensesView> {
    /** True while a reload that the user started runs. */
    var isLoading: Boolean

    fun setCategory(category: TinkCategory?)
    fun loadExpenses(retrieveHeadersOnly: Boolean)
    fun onTabSelected(position: Int)
    fun onChangeBrandClicked()
    fun onUpdateProvidersClicked()
}
