/*
 * Lets the user apply a category chosen for one transaction to a list of similar transactions.
 * onCreate reads the arguments written by newInstance, preselects every similar transaction, sorts
 * them with TinkTransactionComparator and splits the sorted list into runs that share a calendar
 * year. The adapter turns those runs into one flat list in which each run follows a year header
 * row. Tapping a row toggles its membership in selectedTransactions and refreshes the count in the
 * description. The recategorize button sends the original transaction plus the selection, while
 * skip and back send only the original.
 */
package se.sollenia.core.app.tink

import android.widget.Toast
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import navigation.WebViewCallbacks
import keyboard.hideKeyboard as hideSoftKeyboard
import app.extensions.getBaseApplication
import app.extensions.getEngineeringPreferences
import app.ui.viewbinding.dpToPx
import viewbinding.viewBinding
import app.util.BaseFragment
import app.util.Formats
import mas.presentation.TransactionsResult
import se.sollenia.analytics.trackers.TinkAnalytics
import se.sollenia.common.extensions.markCategory
import se.sollenia.common.extensions.toItem
import se.sollenia.common.ui.extensions.showToast
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.base.databinding.DateHeaderBinding
import se.sollenia.core.base.databinding.SimilarTransactionItemBinding
import se.sollenia.core.base.databinding.TinkSimilarTransactionsFragmentBinding
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.TinkCategory
import se.sollenia.lib.domain.model.tink.TinkTransaction
import se.sollenia.ungdom.R
import java.util.Calendar
import java.util.Locale

class TinkSimilarTransactionsFragment : BaseFragment(0), WebViewCallbacks {

    companion object {
        /**
         * Bundle keys shared by newInstance and onCreate; onCreate's !! reads of the transaction
         * and category throw if a key differs between the two.
         */
        const val ARG_TRANSACTION = "arg_transaction"
        const val ARG_CATEGORY = "arg_category"
        const val ARG_SIMILAR_TRANSACTION = "arg_similar_transaction"
        const val ARG_REQUEST_CODE = "arg_request_code"

        /** The screen offering [similarTransactions] the move of [transaction] to [category]; onCreate reads these arguments. */
        fun newInstance(transaction: TinkTransaction, category: TinkCategory, similarTransactions: ArrayList<TinkTransaction>, requestCode: Int) =
            TinkSimilarTransactionsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_TRANSACTION, transaction)
                    putParcelable(ARG_CATEGORY, category)
                    // The list is passed as an ArrayList because putParcelableArrayList requires
                    // one; onCreate reads it back into the similarTransactions field.
                    putParcelableArrayList(ARG_SIMILAR_TRANSACTION, similarTransactions)
                    putInt(ARG_REQUEST_CODE, requestCode)
                }
            }

        fun showCategorizationError(fragment: TinkSimilarTransactionsFragment) {
            // The toast is only shown while the fragment still has a context, because
            // requireContext would throw once it is detached.
            if (fragment.context != null) {
                val context = fragment.requireContext()
                context.showToast(fragment.getString(R.string.categorization_failed_message), Toast.LENGTH_SHORT)
            }
            TinkAnalytics.source
        }
    }

    /**
     * Also read by DividerItemDecoration, which asks it for view types to decide where dividers
     * go.
     */
    internal val adapter: SimilarTransactionsAdapter = SimilarTransactionsAdapter()
    internal lateinit var transaction: TinkTransaction
    private lateinit var category: TinkCategory
    private var similarTransactions: List<TinkTransaction> = emptyList()
    /**
     * Starts with every similar transaction selected; membership follows TinkTransaction's equals
     * and hashCode, and iteration follows insertion order.
     */
    internal val selectedTransactions = mutableSetOf<TinkTransaction>()
    /**
     * Each inner list is non-empty and holds consecutive sorted transactions of one year; together
     * the lists hold similarTransactions in order, and every adapter position is derived from
     * them.
     */
    private val groupedTransactions = mutableListOf<MutableList<TinkTransaction>>()
    /**
     * One mutable calendar is shared by grouping, header text and row binding; each use sets the
     * time before reading a field.
     */
    private val calendar: Calendar = Formats.createCalendar()
    private val binding by viewBinding(TinkSimilarTransactionsFragmentBinding::bind)

    /**
     * Back behaves like the skip button and categorizes only the original transaction.
     */
    override fun onBackPressed(): Boolean {
        this.recategorize()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.transaction = requireArguments().getParcelable(ARG_TRANSACTION)!!
        this.category = requireArguments().getParcelable(ARG_CATEGORY)!!
        // A missing list becomes empty, which leaves no groups and an adapter count of 0.
        this.similarTransactions = requireArguments().getParcelableArrayList(ARG_SIMILAR_TRANSACTION) ?: emptyList()
        val requestCode = requireArguments().getInt(ARG_REQUEST_CODE)
        // Selection is filled before sorting; order does not matter for the set.
        this.selectedTransactions.addAll(this.similarTransactions)
        this.similarTransactions = this.similarTransactions.sortedWith(TinkTransactionComparator())
        // Start a new group whenever the year changes between consecutive transactions
        for (i in 0..this.similarTransactions.size - 1) {
            // Example: sorted years 2024, 2024, 2023 give groups [[a, b], [c]]. For an empty list
            // the range 0..-1 is empty and no group is made.
            if (i == 0) {
                this.groupedTransactions.add(mutableListOf())
            } else {
                calendar.setTimeInMillis(this.similarTransactions.get(i - 1).date)
                val previousTxYear = calendar.get(Calendar.YEAR)
                calendar.setTimeInMillis(this.similarTransactions.get(i).date)
                val currentTxYear = calendar.get(Calendar.YEAR)
                if (previousTxYear != currentTxYear) {
                    this.groupedTransactions.add(mutableListOf())
                }
            }
            // The first iteration always creates a group, so the last group exists when the
            // transaction is appended.
            this.groupedTransactions.get(this.groupedTransactions.size - 1).add(this.similarTransactions.get(i))
        }
    }

    /**
     * The layout is inflated here by resource id; the viewBinding delegate binds to this view
     * afterwards.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.tink_similar_transactions_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val manager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.similarTransactionsList.layoutManager = manager
        binding.similarTransactionsList.setHasFixedSize(true)
        binding.similarTransactionsList.adapter = adapter
        val divider = ContextCompat.getDrawable(requireContext(), R.drawable.list_divider)
        // The list_divider drawable must exist, or the !! throws.
        binding.similarTransactionsList.addItemDecoration(DividerItemDecoration(divider!!))

        TinkUtils.styleCategoryBackground(binding.categoryIcon, category)

        // Shows the initial count, which is the size of the full preselected list.
        updateDescription()

        binding.similarTransactionsSkip.setOnClickListener { recategorize() }

        binding.similarTransactionsRecategorize.setOnClickListener {
            // Sends the original first, then the selected transactions in the set's iteration
            // order.
            categorizeTransactions(listOf(transaction) + selectedTransactions)
            hideSoftKeyboard(requireActivity())
        }
    }

    override fun getStatusBarColor(): Int {
        return R.color.status_bar
    }

    private fun recategorize() {
        categorizeTransactions(listOf(transaction))
        hideSoftKeyboard(requireActivity())
        TinkAnalytics.source
    }

    /**
     * launchWhenStarted holds the work until the lifecycle is at least STARTED, so categorization
     * and its error toast never run while the fragment is stopped.
     */
    internal fun categorizeTransactions(transactions: List<TinkTransaction>) {
        lifecycleScope.launchWhenStarted {
            val engineeringPreferences = getEngineeringPreferences()
            // The engineering preference picks the path: with Tink off it marks the category, maps
            // each transaction with toItem and reports an error from a TransactionsResult; with
            // Tink on it calls the categorize use case.
            if (!engineeringPreferences.isTinkEnabled) {
                getBaseApplication().injector.inject()
                markCategory(category)
                transactions.map { transaction: TinkTransaction -> toItem(transaction) }
                val recategorizationResult = TransactionsResult()
                recategorizationResult.error?.let {
                    showCategorizationError(this@TinkSimilarTransactionsFragment)
                }
            } else {
                val session = BaseApplication.session
                val result = BaseApplication.getComponentFrom(requireContext()).categorizeTinkTransactionsUseCase.categorize(category, transactions)

                // Only Result.Error is acted on; any other result leaves the screen unchanged.
                if (result is Result.Error) {
                    showCategorizationError(this@TinkSimilarTransactionsFragment)
                }
            }
        }
    }

    /**
     * Example: with 5 transactions preselected, unchecking one row shows 4. The category name must
     * be non-null for the !!, and it is lowercased with the default locale.
     */
    internal fun updateDescription() {
        val categoryName = TinkUtils.getCategoryName(context, category)
        binding.description.text = getString(
            R.string.tink_categorize_similar_transactions_body,
            selectedTransactions.size,
            categoryName!!.lowercase(Locale.getDefault()))
    }

    /**
     * Flattens the groups: group sizes [2, 1] give position 0 header, 1–2 transactions, 3 header,
     * 4 transaction.
     */
    internal inner class SimilarTransactionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Group headers sit at 0, then at each previous start plus group size plus 1; any other
         * position is a transaction row. Layout ids double as view types.
         */
        override fun getItemViewType(position: Int): Int {
            var currentPosition = 0
            var isDateHeaderViewType = false
            for (list in groupedTransactions) {
                if (currentPosition == position) {
                    isDateHeaderViewType = true
                    break
                }
                currentPosition += list.size + 1
            }
            return when (isDateHeaderViewType) {
                true -> R.layout.date_header
                false -> R.layout.similar_transaction_item
            }
        }

        override fun getItemCount(): Int {
            // One row per transaction plus one header per group: sizes [2, 1] give 3 + 2 = 5.
            return similarTransactions.size + groupedTransactions.size
        }

        /**
         * Maps the layout-id view types from getItemViewType to holders; any other value throws.
         */
        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(context)
            return when (viewType) {
                R.layout.date_header -> return DateHeaderViewHolder(DateHeaderBinding.inflate(inflater, viewGroup, false))
                R.layout.similar_transaction_item -> TransactionViewHolder(SimilarTransactionItemBinding.inflate(inflater, viewGroup, false))
                else -> throw IllegalArgumentException("Unknown view type: $viewType")
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is DateHeaderViewHolder -> holder.binding.year.text = getItem(position) as String?
                is TransactionViewHolder -> {
                    val transaction: TinkTransaction = getItem(position) as TinkTransaction
                    calendar.setTimeInMillis(transaction.date)
                    val month = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Formats.LOCALE_SV)
                    holder.binding.month.text = month
                    val day = calendar.get(Calendar.DAY_OF_MONTH).toString()
                    holder.binding.dayOfMonth.text = day
                    holder.binding.description.text = Formats.capitalize(transaction.description)
                    holder.binding.category.text = TinkUtils.getCategoryName(context, transaction.category)
                    holder.binding.amount.text = Formats.getInstance().formatAmount(transaction.amount)
                    // Rows are recycled, so the checkbox is reset from the set on every bind.
                    holder.binding.checkBox.isChecked = selectedTransactions.contains(transaction)
                    // The listener captures this row's transaction and keeps the checkbox and the
                    // set in step.
                    holder.binding.root.setOnClickListener {
                        if (holder.binding.checkBox.isChecked) {
                            holder.binding.checkBox.isChecked = false
                            selectedTransactions.remove(transaction)
                        } else {
                            holder.binding.checkBox.isChecked = true
                            selectedTransactions.add(transaction)
                        }

                        updateDescription()
                    }
                }
            }
        }

        // Returns the year string for a header position, otherwise the transaction at that position
        internal fun getItem(position: Int): Any? {
            // Trace for groups [2, 1] and position 4: group one gives 0≠4, then 1, 1+2>4 fails, so
            // 3; group two gives 3≠4, then 4, 4+1>4, so list[0]. Positions past the end return
            // null.
            var currentPosition = 0
            for (list in groupedTransactions) {
                if (currentPosition == position) {
                    // Groups are never empty, so index 0 exists; the header shows the first
                    // transaction's year.
                    val firstTransaction: TinkTransaction = list.get(0)
                    calendar.setTimeInMillis(firstTransaction.date)
                    return calendar.get(Calendar.YEAR).toString()
                }
                currentPosition++
                if (currentPosition + list.size > position) {
                    return list[(position - currentPosition)]
                }
                currentPosition += list.size
            }
            return null
        }
    }

    internal inner class TransactionViewHolder(val binding: SimilarTransactionItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    private inner class DateHeaderViewHolder(val binding: DateHeaderBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Draws a divider under each transaction row and none under headers. The divider is inset 16dp
     * on the left, but runs full width under the last visible child and under the row just before
     * a header.
     */
    private inner class DividerItemDecoration(private val divider: Drawable) : RecyclerView.ItemDecoration() {
        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val left = parent.context.resources.dpToPx(16f)
            val right = parent.right
            val childCount = parent.childCount
            for (i in 0..childCount - 1) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)
                // The divider starts at the child's bottom edge and is as tall as the drawable's
                // intrinsic height.
                val top = child.bottom
                val bottom = top + divider.intrinsicHeight
                if (adapter.getItemViewType(position) == R.layout.date_header) {
                    continue
                }
                // The next position is only checked when this child is not the last visible one.
                val dividerLeft = if (i == childCount - 1 || adapter.getItemViewType(position + 1) == R.layout.date_header) 0 else left
                divider.setBounds(dividerLeft, top, right, bottom)
                divider.draw(c)
            }
        }
    }
}
