/*
 * Shows an expenses screen as a RecyclerView list of six row kinds: loading, error, empty state, a
 * period header with a total, category rows and transaction rows. Callers submit a list of Item
 * values, and DIFF_CALLBACK decides which rows are kept, moved or rebound. Each Item's viewType
 * picks a branch in onCreateViewHolder that inflates a layout and wraps it in a specific holder
 * class. onBindViewHolder casts the holder back to that class by item kind, so the viewType
 * numbers, the created holder classes and the casts must stay in step. Row clicks are passed to
 * the Listener given to the constructor.
 */
package expenses.list

import adapter.holder.ConstraintBindingHolder
import adapter.holder.ConstraintCardHolder
import adapter.holder.ConstraintItemHolder
import adapter.holder.LayoutHolder
import adapter.holder.LinearBindingHolder
import adapter.holder.LinearLayoutHolder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.PaymentsSummaryHeaderBinding
import app.ui.binding2.CreditCardTransactionsBinding
import app.ui.binding4.QuickTransferAccountBinding
import app.util.DemoMode
import app.util.Formats
import com.melsanor.apputils.common.ui.ViewHelper
import expenses.CategoryExpenses
import se.sollenia.common.ui.extensions.SectionPosition
import se.sollenia.common.ui.extensions.bindSectionPosition
import se.sollenia.common.ui.extensions.sectionPosition
import se.sollenia.common.util.DateTimeUtils
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.tink.TinkUtils
import se.sollenia.lib.domain.model.tink.TinkCategory
import se.sollenia.model.mas.api.tink.TinkPeriod
import se.sollenia.lib.domain.model.tink.TinkTransaction
import se.sollenia.ungdom.R
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import java.util.Date
import java.util.Locale

/**
 * Clicks on category, transaction, icon and retry views are sent to listener. The click lambdas
 * are set again on every bind, so a recycled view always reports the item it currently shows.
 */
class ExpensesAdapter(
    private val listener: Listener
) : ListAdapter<ExpensesAdapter.Item, ExpensesAdapter.ItemViewHolder>(Item.DIFF_CALLBACK) {

    /**
     * Each subclass fixes a viewType from 0 to 5, and these numbers are the cases of
     * onCreateViewHolder. Changing a number here without changing the matching branch there makes
     * creation throw or the bind-time cast fail.
     */
    sealed class Item {
        abstract val viewType: Int

        object Loading : Item() {
            override val viewType = 0
        }

        data class ExpensesError(val titleRes: Int, val messageRes: Int) : Item() {
            override val viewType = 1
        }

        data class ExpensesEmptyState(val category: TinkCategory) : Item() {
            override val viewType = 2
        }

        data class ExpensesHeader(
            val tinkPeriod: TinkPeriod?,
            val sum: String,
            val isLoading: Boolean
        ) : Item() {
            override val viewType = 3
        }

        data class ExpenseCategory(
            val expenseCategory: CategoryExpenses
        ) : Item() {
            override val viewType = 4
        }

        data class ExpenseTransaction(
            val transaction: TinkTransaction
        ) : Item() {
            override val viewType = 5
        }

        companion object {
            val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Item>() {
                // Identity is the row kind plus, for category and transaction rows, the category
                // or transaction id. An item whose other data changes is the same item, and
                // areContentsTheSame then reports it as an in-place change.
                override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean = when {
                    oldItem is Item.ExpenseCategory && newItem is Item.ExpenseCategory ->
                        oldItem.expenseCategory.category == newItem.expenseCategory.category
                    oldItem is Item.ExpenseTransaction && newItem is Item.ExpenseTransaction ->
                        oldItem.transaction.id == newItem.transaction.id
                    else -> oldItem.viewType == newItem.viewType
                }

                // Data class equality compares every constructor property, so any change counts as
                // new contents. For example, a header going from isLoading true to false is the
                // same item (both viewType 3) with different contents, so only that row is
                // rebound. Loading is a single object, so two Loading items are always equal.
                override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem
            }
        }

    }

    /**
     * The four single-instance rows get the fixed ids 0 to 3. Category and transaction rows derive
     * their id from the hash of the category or the transaction id, the same keys that
     * areItemsTheSame uses.
     */
    override fun getItemId(position: Int): Long = when (val item = getItem(position)) {
        is Item.Loading -> 0
        is Item.ExpensesError -> 1
        is Item.ExpensesEmptyState -> 2
        is Item.ExpensesHeader -> 3
        is Item.ExpenseCategory -> item.expenseCategory.category.hashCode().toLong()
        is Item.ExpenseTransaction -> item.transaction.id.hashCode().toLong()
    }

    /**
     * The returned number is what RecyclerView later passes as viewType to onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = getItem(position).viewType

    /**
     * Every branch casts the holder to the class that onCreateViewHolder built for that item's
     * viewType. Text, visibility and listeners are all set on each bind, because holders are
     * reused for different items of the same kind.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, rawPosition: Int) {
        // Only category and transaction rows apply this position to their ViewHelper. The
        // other row types ignore it.
        val sectionPosition: SectionPosition = sectionPosition(rawPosition, this)

        when (val item = getItem(rawPosition)) {
            is Item.ExpenseCategory -> {
                // viewType 4 is created as ConstraintBindingHolder. A different holder here would
                // throw ClassCastException.
                holder as ConstraintBindingHolder
                holder.bindSectionPosition(sectionPosition, holder.container)

                holder.binding.apply {
                    categoryIcon.run {
                        // The icon is tinted with the color resolved for the category from the
                        // view's context.
                        TinkUtils.applyCategoryIcon(
                            this,
                            item.expenseCategory.category,
                            TinkUtils.resolveCategoryColor(context, item.expenseCategory.category)
                        )
                        // Padding is cleared after the icon is applied, so the icon fills the
                        // view.
                        setPadding(0, 0, 0, 0)
                    }
                    categoryTitle.text = TinkUtils.getCategoryName(holder.itemView.context, item.expenseCategory.category)

                    val amountTransactions = item.expenseCategory.transactions.size
                    // A category with no transactions shows the empty-state title instead of a
                    // count. With 3 transactions, the plural resource is chosen for quantity 3 and
                    // 3 is also passed as its format argument.
                    val amountTransactionsText = if (amountTransactions == 0) {
                        holder.itemView.context.getString(R.string.expenses_for_category_empty_state_title)
                    } else {
                        holder.itemView.context.resources.getQuantityString(
                            R.plurals.tink_events,
                            amountTransactions,
                            amountTransactions
                        )
                    }
                    categorySubtitle.text = amountTransactionsText
                    // The absolute value is formatted, so a category sum of -250 is displayed from
                    // 250.
                    categorySum.text = Formats.formatDecimal(item.expenseCategory.sum.abs(), 2, 2)
                    rootLayout.setOnClickListener { listener.onCategoryClick(item.expenseCategory.category) }
                }
            }
            is Item.ExpenseTransaction -> {
                // viewType 5 is created as ConstraintCardHolder, which this cast relies on.
                holder as ConstraintCardHolder
                holder.bindSectionPosition(sectionPosition, holder.container)

                holder.binding.apply {
                    TinkUtils.styleCategoryBackground(icon, item.transaction.category)
                    title.text = Formats.getInstance().formatName(item.transaction.description)
                    subtitle.text = TinkUtils.getCategoryName(holder.itemView.context, item.transaction.category)
                    sum.text = Formats.getInstance().formatAmount(item.transaction.amount)
                    // Visibility is set in both directions, so a recycled row does not keep a
                    // shared label from an earlier transaction.
                    sharedLabel.isVisible = item.transaction.isShared
                    // transaction.date is passed to java.util.Date(long), so it is read as epoch
                    // milliseconds.
                    date.text = Formats.formatDayMonth(Date(item.transaction.date))
                    rootLayout.setOnClickListener { listener.onTransactionClick(item.transaction) }
                    // The listener gets the icon view as well as the transaction it belongs to.
                    icon.setOnClickListener { listener.onTransactionIconClick(item.transaction, holder.binding.icon) }
                }
            }
            // The loading layout has nothing item-specific to bind.
            Item.Loading -> {
            }
            is Item.ExpensesError -> {
                (holder as ConstraintItemHolder).binding.apply {
                    number.text = holder.itemView.context.getString(item.titleRes)
                    balance.text = holder.itemView.context.getString(item.messageRes)
                    name.setOnClickListener { listener.onRetryClick() }
                }
            }
            is Item.ExpensesEmptyState -> {
                holder as LinearBindingHolder
                with(holder.binding) {
                    // The category with this exact code gets its own pair of strings. Every other
                    // category shows a shared title and a body that has the category name
                    // inserted.
                    if (item.category.code == "expenses:uncategorized.other") {
                        summaryLabel.text = holder.itemView.context.getString(
                            R.string.expenses_for_category_uncategorized_empty_state_title
                        )
                        summaryButton.text = holder.itemView.context.getString(
                            R.string.expenses_for_category_uncategorized_empty_state_description
                        )
                    } else {
                        // The name is lowercased with the device's default locale before it is
                        // inserted into the body string.
                        val categoryName = TinkUtils.getCategoryName(holder.itemView.context, item.category)
                            ?.lowercase(Locale.getDefault())
                        summaryLabel.text = holder.itemView.context.getString(R.string.accounts_expenses_empty_state_title)
                        summaryButton.text = holder.itemView.context.getString(
                            R.string.accounts_expenses_empty_state_body,
                            categoryName
                        )
                    }
                }
            }
            is Item.ExpensesHeader -> {
                (holder as LinearLayoutHolder).binding.apply {
                    // ContentLoadingProgressBar applies a short delay before show and a minimum
                    // display time before hide, so a brief load may never make the bar appear.
                    if (item.isLoading) {
                        progressBar.show()
                    } else {
                        progressBar.hide()
                    }
                    // The period title is built unless demo mode is on and there is no period. In
                    // that case a dash is shown. Outside demo mode, a null period gives an empty
                    // title.
                    if (!DemoMode.isEnabled() || item.tinkPeriod != null) {
                        headerTitle.text = with(holder.itemView.context) {
                            item.tinkPeriod?.run {
                                val start = DateTimeUtils.toLocalDateTime(startDate)
                                val end = DateTimeUtils.toLocalDateTime(endDate)
                                start.toLocalDate()
                                end.toLocalDate()

                                // Both ends are epoch milliseconds formatted with the same date
                                // formatter. The result is joined as "start - end", and the end is
                                // replaced by the today string when the period has not ended.
                                val startText = DateTimeUtils.format(DateTimeUtils.dateFormatter(), Instant.ofEpochMilli(startDate))
                                // A period that has not ended yet is shown as ending today
                                val endText = when {
                                    // The server's local date-time is treated as UTC when it is
                                    // turned into an instant for comparison with endDate.
                                    Instant.ofEpochMilli(endDate).isBefore(BaseApplication.serverLocalDateTime().toInstant(ZoneOffset.UTC)) -> DateTimeUtils.format(
                                        DateTimeUtils.dateFormatter(),
                                        Instant.ofEpochMilli(endDate)
                                    )
                                    else -> getString(R.string.common_today)
                                }
                                "$startText - $endText"
                            } ?: ""
                        }
                    } else {
                        headerTitle.text = "-"
                    }
                    // The sum arrives as a ready-made string and is shown unchanged, even while
                    // the progress bar is visible.
                    headerSum.text = item.sum
                }
            }
        }
    }

    /**
     * Each branch inflates its layout without attaching it, because RecyclerView attaches the view
     * itself. It then looks up every required child by id, throws NullPointerException naming the
     * resource if one is missing, and wraps the views in a binding and the holder class that
     * onBindViewHolder casts to. Any viewType outside 0 to 5 throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder = when (viewType) {
        0 -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_expenses_loading, parent, false)
            val progressBar = ViewBindings.findChildViewById<ContentLoadingProgressBar>(view, R.id.progressBar)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.progressBar)
                )
            // The loading row needs only its progress bar, and it is never rebound with data.
            LayoutHolder(CreditCardTransactionsBinding(view as LinearLayout, progressBar, 5))
        }
        1 -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_expenses_error, parent, false)
            val message = ViewBindings.findChildViewById<TextView>(view, R.id.message)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.message)
                )
            val positiveButton = ViewBindings.findChildViewById<TextView>(view, R.id.positiveButton)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.positiveButton)
                )
            val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.title)
                )
            // The error row's message, positiveButton and title views become the binding fields
            // that the error branch of onBindViewHolder writes to.
            ConstraintItemHolder(
                QuickTransferAccountBinding(view as ConstraintLayout, message, positiveButton, title, 0)
            )
        }
        2 -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_expenses_empty_state, parent, false)
            val body = ViewBindings.findChildViewById<TextView>(view, R.id.body)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.body)
                )
            val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.title)
                )
            // The empty-state row's body and title views feed the binding whose summaryLabel and
            // summaryButton receive the empty-state texts.
            LinearBindingHolder(PaymentsSummaryHeaderBinding(view as LinearLayout, body, title, 1))
        }
        3 -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_expenses_header, parent, false)
            val headerSum = ViewBindings.findChildViewById<TextView>(view, R.id.headerSum)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.headerSum)
                )
            val headerTitle = ViewBindings.findChildViewById<TextView>(view, R.id.headerTitle)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.headerTitle)
                )
            val progressBar = ViewBindings.findChildViewById<ContentLoadingProgressBar>(view, R.id.progressBar)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.progressBar)
                )
            // The header holder must be a LinearLayoutHolder, because the header bind casts to
            // that class.
            LinearLayoutHolder(ExpensesHeaderBinding(view as LinearLayout, headerSum, headerTitle, progressBar))
        }
        4 -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_expense_category, parent, false)
            val categoryIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.categoryIcon)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.categoryIcon)
                )
            val categorySubtitle = ViewBindings.findChildViewById<TextView>(view, R.id.categorySubtitle)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.categorySubtitle)
                )
            val categorySum = ViewBindings.findChildViewById<TextView>(view, R.id.categorySum)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.categorySum)
                )
            val categoryTitle = ViewBindings.findChildViewById<TextView>(view, R.id.categoryTitle)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.categoryTitle)
                )
            // Category rows use ConstraintBindingHolder, and the category bind depends on that
            // class.
            ConstraintBindingHolder(
                ExpenseCategoryBinding(view as ConstraintLayout, categoryIcon, categorySubtitle, categorySum, categoryTitle)
            )
        }
        5 -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_expense_transaction, parent, false)
            val date = ViewBindings.findChildViewById<TextView>(view, R.id.date)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.date)
                )
            val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.icon)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.icon)
                )
            val sharedLabel = ViewBindings.findChildViewById<TextView>(view, R.id.sharedLabel)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.sharedLabel)
                )
            val subtitle = ViewBindings.findChildViewById<TextView>(view, R.id.subtitle)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.subtitle)
                )
            val sum = ViewBindings.findChildViewById<TextView>(view, R.id.sum)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.sum)
                )
            val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.title)
                )
            // Transaction rows use ConstraintCardHolder, matching the cast in the transaction
            // bind.
            ConstraintCardHolder(
                ExpenseTransactionBinding(view as ConstraintLayout, date, icon, sharedLabel, subtitle, sum, title)
            )
        }
        else -> throw IllegalArgumentException("Invalid view type ($viewType)")
    }

    /**
     * Every holder wraps its root in a ViewHelper. bindSectionPosition draws the
     * grouped-section look through this container.
     */
    abstract class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val container = ViewHelper(view)
    }

    /**
     * Each callback is wired in onBindViewHolder. Category and transaction callbacks come from the
     * row root, the icon callback from the transaction icon, and retry from the error row.
     */
    interface Listener {
        fun onTransactionClick(transaction: TinkTransaction)
        fun onCategoryClick(category: TinkCategory)
        fun onTransactionIconClick(transaction: TinkTransaction, icon: ImageView)

        /**
         * Called only from the error row, when its name view is clicked.
         */
        fun onRetryClick()
    }
}
