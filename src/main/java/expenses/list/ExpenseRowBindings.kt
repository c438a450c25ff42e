package expenses.list

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.viewbinding.ViewBinding

/** The binding of list_item_expense_category: the category's icon, name, count and sum. */
class ExpenseCategoryBinding(
    val rootLayout: ConstraintLayout,
    val categoryIcon: ImageView,
    val categorySubtitle: TextView,
    val categorySum: TextView,
    val categoryTitle: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootLayout
}

/** The binding of list_item_expense_transaction: one categorised transaction. */
class ExpenseTransactionBinding(
    val rootLayout: ConstraintLayout,
    val date: TextView,
    val icon: ImageView,
    val sharedLabel: TextView,
    val subtitle: TextView,
    val sum: TextView,
    val title: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootLayout
}

/** The binding of list_item_expenses_header: the period, its sum and the loading bar. */
class ExpensesHeaderBinding(
    val rootLayout: LinearLayout,
    val headerSum: TextView,
    val headerTitle: TextView,
    val progressBar: ContentLoadingProgressBar,
) : ViewBinding {
    override fun getRoot(): View = rootLayout
}
