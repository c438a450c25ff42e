/*
 * Shows one credit card account's transactions and lets the user narrow them with a search field
 * and a transaction type filter. onAttach injects the presenter and MasAdapter, onCreate reads the
 * account and attaches the presenter, and onViewCreated builds the toolbar, list and filter and
 * asks for the first fetch. Each search merges the selected filter type and the parsed search text
 * into one term list for the presenter, which sends results back through showTransactions. The
 * search text is saved in onPause and restored into the SearchView each time the options menu is
 * rebuilt.
 */
package se.sollenia.accounts.details.creditcard.searchtransactions

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import bindings.viewBinding
import filters.TransactionTypeFilter
import app.util.BaseFragment
import app.util.ErrorDialogs
import javax.inject.Inject
import keyboard.hideKeyboard
import mvp.attach
import decoration.MarginItemDecoration
import se.sollenia.accounts.details.account.util.TransactionSearchUtil
import se.sollenia.accounts.details.account.util.TransactionSearchUtil.Type
import se.sollenia.accounts.details.creditcard.common.CreditCardTransactionsAdapter
import se.sollenia.accounts.details.creditcard.common.CreditCardTransactionsItem
import se.sollenia.accounts.details.creditcard.searchtransactions.mvp.SearchTransactionsPresenter
import se.sollenia.accounts.details.creditcard.searchtransactions.mvp.SearchTransactionsView
import se.sollenia.accounts.di.AccountsHostApplication
import se.sollenia.analytics.trackers.TinkAnalytics
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.common.ui.extensions.getAppCompatActivity
import se.sollenia.common.ui.extensions.runIfAdded
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.feature.accounts.databinding.FragmentCreditCardTransactionsBinding
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.UpcomingTransactionRelay
import se.sollenia.model.mas.adapter.account.MasCreditCardAccount
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.ungdom.R

/**
 * Fragment that is used for searching credit card transactions.
 */
class SearchCreditCardTransactionsFragment : BaseFragment(R.layout.fragment_credit_card_transactions),
    SearchTransactionsView {
    private val binding: FragmentCreditCardTransactionsBinding by viewBinding(FragmentCreditCardTransactionsBinding::bind)
    /**
     * Written in onPause and read by onCreateOptionsMenu; it starts empty, so the first menu shows
     * an empty field.
     */
    private var searchQuery = ""
    /**
     * Assigned in onViewCreated; any search before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var transactionType: TransactionTypeFilter<Type>
    /**
     * Null until onCreateOptionsMenu runs; while it is null, searchQuery() returns an empty
     * string.
     */
    private var searchMenuItem: MenuItem? = null
    private var searchView: SearchView? = null
    /**
     * Set by TransactionClickListener to a TinkUtils sequence number, which is then passed on when
     * the categorizer opens.
     */
    var lastPosition = 0

    @Inject
    lateinit var presenter: SearchTransactionsPresenter

    @Inject
    lateinit var masAdapter: MasAdapter

    /**
     * The only shown use is removal from masAdapter in onDestroyView.
     */
    private val transactionsAdapterListener = TransactionsAdapterListener()

    lateinit var account: MasCreditCardAccount
    /**
     * Lazy because account is assigned only in onCreate; building the adapter at field
     * initialisation would read an uninitialised lateinit.
     */
    private val allTransactionsAdapter: CreditCardTransactionsAdapter by lazy {
        CreditCardTransactionsAdapter(account, TransactionClickListener(this))
    }

    override fun onPause() {
        // Save the query to restore it in onCreateOptionsMenu()
        searchQuery = searchQuery()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Setup toolbar
        getAppCompatActivity()?.setSupportActionBar(binding.toolbar)
        getActionBar()?.setDisplayHomeAsUpEnabled(true)
        // Setup RecyclerView
        binding.transactionsList.apply {
            // No item animations run when the whole item list is replaced on every search.
            itemAnimator = null
            adapter = allTransactionsAdapter
            addItemDecoration(MarginItemDecoration(context, R.dimen.margin))
            layoutManager = LinearLayoutManager(context)
        }
        val filterTypes = Type.values()
        // Starts on Type.ALL; each selection change reruns the search with the current text and
        // recolours the filter labels.
        transactionType = TransactionTypeFilter(
            binding.allTransactionFilters.root,
            filterTypes,
            Type.ALL
        ) {
            searchTransactions(searchQuery())
            updateFilterColors()
        }
        updateFilterColors()
        // Before the menu exists the query is empty, so the first fetch gets Type.ALL at index 0
        // followed by what parseSearchTerms returns for an empty string.
        presenter.fetchTransactions(searchTransactionsTypes(searchQuery()), account)
    }

    override fun showLoading() =
        binding.progressBar.show()

    override fun hideLoading() =
        binding.progressBar.hide()

    override fun showError(error: MasError) =
        ErrorDialogs.showMasError(this, error, null)

    override fun showTransactions(transactions: List<CreditCardTransactionsItem>) {
        // Presenter results that arrive after the fragment is no longer added are dropped.
        runIfAdded {
            if (binding.transactionsList.visibility == View.INVISIBLE) {
                binding.transactionsList.visibility = View.VISIBLE
            }
            // toList gives the adapter its own copy, so later changes to the presenter's list do
            // not affect it.
            allTransactionsAdapter.items = transactions.toList()
        }
    }

    private fun searchQuery(): String =
        if (searchMenuItem != null) (searchMenuItem?.actionView as SearchView).query.toString() else ""

    /** The search field's text, under the name the dispatcher androidx.activity.ActionDispatcher (kind 15) reads it by. */
    internal fun getSearchQuery() = searchQuery()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val appComponent = BaseApplication.getComponentFrom(context)
        // Injection must finish here, because onCreate uses presenter straight away.
        DaggerSearchCreditCardTransactionsComponent.factory()
            .create(
                (requireActivity().application as AccountsHostApplication).appDependencies(),
                appComponent
            )
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if arguments are missing, or if "Account" is absent or holds a different type.
        account = requireArguments().getParcelable<Parcelable>("Account") as MasCreditCardAccount
        setHasOptionsMenu(true)
        presenter.attach(this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_all_transactions, menu)
        searchMenuItem = menu.findItem(R.id.search)
        // The cast throws if the search item's action view is not a SearchView.
        searchView = searchMenuItem?.actionView as SearchView
        searchView!!.queryHint = resources.getString(R.string.transaction_search_hint)
        searchView?.setIconifiedByDefault(false)
        searchMenuItem?.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                // Returning false keeps the item collapsed when the fragment is detached.
                if (!isAdded) {
                    return false
                }
                TinkAnalytics.source = "search"
                // The query listener is installed only on expand, so text changes before expansion
                // trigger no search.
                searchView?.setOnQueryTextListener(SearchQueryListener())
                return true
            }

            // Returning false refuses the collapse, so the search field stays open; only the
            // keyboard is hidden.
            override fun onMenuItemActionCollapse(item: MenuItem) = false.also {
                activity.hideKeyboard()
            }
        })
        // Expanding before setQuery installs the listener first, so the restored text reaches
        // onQueryTextChange and reruns the search.
        searchMenuItem?.actionView.run { this as SearchView }.apply {
            searchMenuItem?.expandActionView()
            setQuery(searchQuery, false)
        }
    }

    private inner class SearchQueryListener : SearchView.OnQueryTextListener {

        /**
         * False lets SearchView handle submit as usual; searching already happens as the text
         * changes.
         */
        override fun onQueryTextSubmit(query: String) = false

        /**
         * Every change to the text, including clearing it, starts a new presenter search.
         */
        override fun onQueryTextChange(newText: String) = run {
            searchTransactions(newText)
            false
        }
    }

    internal fun searchTransactions(query: String) {
        presenter.applySearchFilters(searchTransactionsTypes(query))
    }

    private fun searchTransactionsTypes(query: String) =
        searchTransactionsTypes(TransactionSearchUtil.parseSearchTerms(query))

    /**
     * The selected filter type goes in at index 0 ahead of the text terms; for example, terms [a,
     * b] with the outgoing filter selected become [outgoing type, a, b]. With no selection the
     * list is returned unchanged.
     */
    private fun searchTransactionsTypes(list: MutableList<Any>): MutableList<Any> {
        transactionType.selectedType?.apply {
            list.add(0, this)
        }
        return list
    }


    /**
     * Does nothing when the view is gone; the selected label turns white and the others use
     * primary_content.
     */
    internal fun updateFilterColors() {
        intArrayOf(
            R.id.filter_all,
            R.id.filter_outgoing,
            R.id.filter_ingoing
        ).forEach { id ->
            view?.run {
                val filterText = findViewById<TextView>(id)
                val color = if (filterText.isSelected) R.color.white else R.color.primary_content
                filterText.setTextColor(context.getColor(color))
            }
        }
    }

    override fun onDestroyView() {
        // Removed together with the view, so the listener does not outlive it.
        masAdapter.removeMbidListener(transactionsAdapterListener)
        super.onDestroyView()
    }

    class TransactionsAdapterListener : UpcomingTransactionRelay()
}
