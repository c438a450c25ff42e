package se.sollenia.accounts.expenses

import android.widget.ImageView
import androidx.core.os.bundleOf
import expenses.list.ExpensesAdapter
import navigation.showFragment
import se.sollenia.accounts.expenses.details.ExpensesTransactionFragment
import se.sollenia.core.app.tink.TinkUtils
import se.sollenia.lib.domain.model.tink.TinkCategory
import se.sollenia.lib.domain.model.tink.TinkTransaction

/**
 * The expenses list's clicks: a transaction opens its details, a category the expenses of that
 * category, a transaction's icon the categorizer, and the error row's retry reloads as the error
 * card's does.
 */
class ExpensesItemListener(private val fragment: ExpensesFragment) : ExpensesAdapter.Listener {

    override fun onTransactionClick(transaction: TinkTransaction) {
        fragment.activity.showFragment(ExpensesTransactionFragment().apply { arguments = bundleOf("ARGS_TINK_TRANSACTION" to transaction) })
    }

    override fun onCategoryClick(category: TinkCategory) {
        fragment.activity.showFragment(ExpensesFragment().apply { arguments = bundleOf("ARG_SELECTED_CATEGORY" to category) })
    }

    override fun onTransactionIconClick(transaction: TinkTransaction, icon: ImageView) {
        TinkUtils.showCategorizer(transaction, fragment.requireActivity(), icon, animateExit = false, requestCode = 0)
    }

    override fun onRetryClick() {
        fragment.presenter.isLoading = true
        fragment.presenter.loadExpenses(retrieveHeadersOnly = true)
    }
}
