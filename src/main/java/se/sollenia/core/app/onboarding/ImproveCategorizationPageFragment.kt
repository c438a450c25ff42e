/*
 * Shows one transaction with its title, amount and date, and lets the user pick a category for it
 * from two three-column grids. One grid holds expense or income categories and the other holds
 * transfer categories. The transaction and its page position come from the arguments in onCreate.
 * The category lists load in a coroutine in onViewCreated, which then builds both adapters around
 * the same selection listener. That listener keeps at most one grid showing a choice and reports
 * each tap, with the page position, to the outside listener.
 */
package se.sollenia.core.app.onboarding

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.util.Formats
import kotlinx.coroutines.launch
import org.threeten.bp.Instant
import se.sollenia.common.util.DateTimeUtils
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.tink.CategoryViewHolder
import se.sollenia.core.app.tink.TinkCategoryAdapter
import se.sollenia.core.base.databinding.ImproveCategorizationPageFragmentBinding
import se.sollenia.lib.domain.model.result.await
import se.sollenia.lib.domain.model.result.orNull
import se.sollenia.lib.domain.model.tink.TinkCategory
import se.sollenia.lib.domain.model.tink.TinkTransaction
import se.sollenia.savings.details.adapter.SummationViewBinder
import se.sollenia.ungdom.R
import viewbinding.viewBinding

class ImproveCategorizationPageFragment : Fragment(R.layout.improve_categorization_page_fragment) {

    private val binding by viewBinding(ImproveCategorizationPageFragmentBinding::bind)
    /**
     * Read from the "cluster" argument in onCreate, so it is set before onViewCreated uses it.
     */
    private lateinit var transaction: TinkTransaction
    /**
     * Passed back with every selection so the receiver can tell which page the choice belongs to.
     */
    private var position: Int = 0
    private var categoryAdapter: TinkCategoryAdapter? = null
    private var transferAdapter: TinkCategoryAdapter? = null
    /**
     * Shared by taps in both grids; each tapped category is compared against it to decide between
     * selecting and clearing.
     */
    private var selectedCategory: TinkCategory? = null
    /**
     * Set only once the repository returns categories; the selection listener checks membership in
     * it to tell which grid a tap came from.
     */
    private lateinit var transferCategories: List<TinkCategory>
    /**
     * Receives every selection; it is set by whoever owns this fragment.
     */
    var listener: CategorySelectedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transaction = requireNotNull(requireArguments().getParcelable<Parcelable>("cluster")) as TinkTransaction
        position = requireArguments().getInt("position")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Given to both adapters as the category to show as selected at start.
        val initialCategory = requireArguments().getParcelable<TinkCategory>("category")
        lifecycleScope.launch {
            val portfolios = BaseApplication.getLocalComponent(requireContext()).tinkRepository().categories()
                .await()
                .orNull()

            // If loading gives nothing, both adapters stay null and the grids get no adapter. For
            // an amount of -120, signum is -1, so expense categories are used; an amount of 0 or
            // 45 uses income categories.
            if (portfolios != null) {
                // Negative amounts use the first category list, others the second
                val categories =
                    if (transaction.amount.signum() == -1) portfolios.expenseCategories else portfolios.incomeCategories

                transferCategories = portfolios.transferCategories

                transferAdapter = TinkCategoryAdapter(
                    transferCategories,
                    categorySelectedListener,
                    initialCategory
                )

                categoryAdapter = TinkCategoryAdapter(categories, categorySelectedListener, initialCategory)
            }

            // Both grids use three columns and turn off their own nested scrolling.
            with(binding.categoryGrid) {
                isNestedScrollingEnabled = false
                layoutManager = GridLayoutManager(context, 3)
                setHasFixedSize(true)
                adapter = categoryAdapter
            }

            with(binding.transferGrid) {
                isNestedScrollingEnabled = false
                layoutManager = GridLayoutManager(context, 3)
                setHasFixedSize(true)
                adapter = transferAdapter
            }

            // Set inside the coroutine, so the date appears only once the category request has
            // finished. The transaction date is read as epoch milliseconds.
            binding.dateHeader.text =
                DateTimeUtils.formatterForPattern("eeee d MMMM yyyy").format(Instant.ofEpochMilli(transaction.date))
        }

        // Title and amount are set at once, without waiting for the categories.
        binding.transactionTitle.text = Formats.getInstance().formatName(transaction.description)
        SummationViewBinder.setAmountText(binding.transactionAmount, transaction.amount)
    }

    private val categorySelectedListener = object : CategoryViewHolder.OnCategorySelectedListener {
        override fun onCategorySelected(categoryViewHolder: CategoryViewHolder) {
            // Clicking the selected category again clears the selection
            if (categoryViewHolder.category?.equals(selectedCategory) == true) {
                selectedCategory = null
                categoryAdapter!!.clearSelection()
                transferAdapter!!.clearSelection()
            } else {
                selectedCategory = categoryViewHolder.category
                // A transfer category clears the main grid's selection, and any other category
                // clears the transfer grid's, so only one grid shows a choice.
                if (transferCategories.contains( selectedCategory)) {
                    categoryAdapter!!.clearSelection()
                } else {
                    transferAdapter!!.clearSelection()
                }
            }
            // Both grids are redrawn because the tap can change the highlight in either of them.
            transferAdapter!!.notifyDataSetChanged()
            categoryAdapter!!.notifyDataSetChanged()
            listener!!.onCategorySelected(position, categoryViewHolder.category!!)
        }
    }

    /**
     * Implemented by the owner to learn which category was picked on which page; the shown code
     * passes the tapped category even when the tap cleared the selection.
     */
    interface CategorySelectedListener {
        fun onCategorySelected(position: Int, category: TinkCategory?)
    }

    companion object
}
