package se.sollenia.accounts.expenses.mvp

import app.presenter.MvpPresenter
import app.presenter.PresenterScopes
import app.util.Formats
import expenses.CategoryExpenses
import expenses.list.ExpensesAdapter.Item
import java.math.BigDecimal
import kotlinx.coroutines.launch
import repository.AccountDetailsRepository
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.TinkCategory
import se.sollenia.lib.domain.model.tink.TinkExpenses
import se.sollenia.lib.domain.model.tink.TinkTransaction

/**
 * The expenses of the selected account: for all categories a header and one row per category, the
 * largest first; for one category a header and its transactions. The sums are the transactions'.
 */
class ExpensesPresenterImpl(
    model: ExpensesModel,
    @Suppress("unused") private val accountDetailsRepository: AccountDetailsRepository,
) : MvpPresenter<ExpensesView, ExpensesModel>(model), ExpensesPresenter {

    override var isLoading: Boolean = false

    private var category: TinkCategory? = null

    override fun setCategory(category: TinkCategory?) {
        this.category = category
    }

    override fun onStarted() {
        PresenterScopes.getStartedScope(this).launch {
            model.state.collect { result ->
                when (result) {
                    is Result.Loading -> if (isLoading) view.showHeaderLoading() else view.showLoading()
                    is Result.Error -> {
                        isLoading = false
                        view.hideLoading()
                        view.showError()
                    }
                    is Result.Success -> {
                        isLoading = false
                        view.hideLoading()
                        view.hideErrorCard()
                        view.showExpensesCard()
                        view.setAdapterItems(items(result.data))
                    }
                    else -> Unit
                }
            }
        }
        loadExpenses(retrieveHeadersOnly = false)
    }

    /** [retrieveHeadersOnly] is the user's reload, which reads the expenses anew. */
    override fun loadExpenses(retrieveHeadersOnly: Boolean) {
        PresenterScopes.getStartedScope(this).launch { model.fetchExpenses(refresh = retrieveHeadersOnly) }
    }

    override fun onTabSelected(position: Int) {}

    override fun onChangeBrandClicked() {}

    override fun onUpdateProvidersClicked() {
        view.openUpdateProviders()
    }

    private fun items(expenses: TinkExpenses): List<Item> = items(expenses.transactions, expenses.category.category)

    private fun items(all: List<TinkTransaction>, topCategory: TinkCategory): List<Item> {
        val selected = category
        val transactions = all.filter { selected == null || it.category?.id == selected.id }
        if (transactions.isEmpty()) return listOf(Item.ExpensesEmptyState(selected ?: topCategory))
        val header = Item.ExpensesHeader(null, Formats.getInstance().formatAmount(transactions.sum()), false)
        return listOf(header) + if (selected != null) {
            transactions.map { Item.ExpenseTransaction(it) }
        } else {
            transactions.filter { it.category != null }.groupBy { it.category!! }
                .map { (category, inCategory) -> CategoryExpenses(category, inCategory, inCategory.sum()) }
                .sortedByDescending { it.sum.abs() }
                .map { Item.ExpenseCategory(it) }
        }
    }

    private fun List<TinkTransaction>.sum(): BigDecimal = fold(BigDecimal.ZERO) { sum, transaction -> sum + transaction.amount }
}
