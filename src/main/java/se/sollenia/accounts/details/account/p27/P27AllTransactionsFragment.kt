/*
 * Shows one account's transactions as a list the user can narrow by transaction type and by a
 * toolbar search, with a retryable error banner and detail dialogs. onAttach builds the component
 * that supplies the presenter, masAdapter and sebInjector, and it runs before onCreate, so the
 * presenter already exists when it is attached. Every change (type tap, typed text, retry, first
 * layout) goes through filterTransactions, which hands a filter list to the presenter. The
 * presenter answers through the AllTransactionsView callbacks. searchMenuItem, searchActive and
 * searchQuery carry the search state across pauses and menu re-creation.
 */
package se.sollenia.accounts.details.account.p27

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsTracker
import app.core.BackendProvider
import bindings.viewBinding
import components.BankgiroDetailsFactory
import components.TransactionTypeSelector
import databinding.FragmentAllTransactionsBinding
import se.sollenia.accounts.di.AccountsHostApplication
import app.util.BaseFragment
import fragments.showMasError
import fragments.showMessageDialogWithDefaults
import kotlinx.coroutines.launch
import mvp.attachPresenter
import decoration.MarginItemDecoration
import recycler.toItemList
import se.sollenia.accounts.details.account.TransactionsScrollListener
import se.sollenia.accounts.details.account.fragment.adapter.P27AllTransactionsAdapter
import se.sollenia.accounts.details.account.fragment.adapter.TransactionsItem
import se.sollenia.accounts.details.account.p27.mvp.alltransactions.AllTransactionsPresenter
import se.sollenia.accounts.details.account.p27.mvp.alltransactions.AllTransactionsView
import se.sollenia.accounts.details.account.util.TransactionSearchUtil
import se.sollenia.analytics.trackers.TinkAnalytics
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.common.ui.extensions.getAppCompatActivity
import se.sollenia.common.ui.extensions.runIfAdded
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.lib.domain.model.accounts.AccountTransaction
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.UpcomingTransactionRelay
import se.sollenia.ungdom.R

/**
 * The type selector is created in onViewCreated, so the filter methods below must not run before
 * the view exists.
 */
class P27AllTransactionsFragment : BaseFragment(R.layout.fragment_all_transactions), AllTransactionsView {
    private val binding by viewBinding(FragmentAllTransactionsBinding::bind)

    private val allTransactionsAdapter by lazy { P27AllTransactionsAdapter(TransactionClickHandler(this)) }

    private lateinit var transactionType: TransactionTypeSelector<TransactionSearchUtil.Type>

    private var searchMenuItem: MenuItem? = null
    private var searchActive = false
    lateinit var presenter: AllTransactionsPresenter
    private lateinit var masAdapter: MasAdapter
    private lateinit var sebInjector: BackendProvider
    /**
     * Set in onAttach from the required fragment argument.
     */
    var account: TinkifiedAccount.Id? = null
    @JvmField
    var searchQuery = ""
    private val masObserver = MasObserver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when no arguments were set; newInstance always sets this flag,
        // and a true value makes onCreateOptionsMenu expand the search at once.
        searchActive = requireArguments().getBoolean(ARGS_ENABLE_SEARCH)
        // Without this, onCreateOptionsMenu never runs, searchMenuItem stays null and
        // getSearchQuery always returns an empty string.
        setHasOptionsMenu(true)
        // Binds the presenter to this view and keeps its state in the saved state registry
        attachPresenter(presenter, this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The listener is added each time a view is created and removed in onDestroyView, so
        // recreating the view does not register the same observer twice.
        return super.onCreateView(inflater, container, savedInstanceState).also { masAdapter.addMbidListener(masObserver) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbar = binding.toolbar
        val appCompatActivity = getAppCompatActivity()
        if (appCompatActivity != null) {
            appCompatActivity.setSupportActionBar(toolbar)
        }
        val actionBar = getActionBar()
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        view.viewTreeObserver.addOnGlobalLayoutListener(ViewLayoutListener(view))

        // Retry resends the current type and search text, so the presenter reloads with exactly
        // the filters that failed.
        binding.errorMessage.errorMessageRetry.setOnClickListener { filterTransactions(getSearchQuery()) }
        binding.errorMessage.errorTitle.text = getString(R.string.something_went_wrong)
        binding.errorMessage.errorText.text = getString(R.string.we_cannot_load_all_your_transactions)

        binding.transactionsRecycler.apply {
            adapter = allTransactionsAdapter
            layoutManager = LinearLayoutManager(context)
            // With no item animator, replacing the adapter's items shows the new rows without
            // change animations.
            itemAnimator = null
            addItemDecoration(MarginItemDecoration(context, R.dimen.margin))
        }

        binding.allTransactionScrollView.setOnScrollChangeListener(TransactionsScrollListener(this, 1))

        // Starts on ALL; each later selection recolors the chips and refilters with the current
        // search text.
        transactionType = TransactionTypeSelector(
            binding.filterLayout.root,
            TransactionSearchUtil.Type.values(),
            TransactionSearchUtil.Type.ALL
        ) {
            updateFilterColors()
            filterTransactions(getSearchQuery())
        }

        updateFilterColors()

        // If the menu has not been created yet, getSearchQuery returns an empty string, so only
        // the selected type applies on this first load.
        filterTransactions(getSearchQuery())
    }

    /**
     * parseSearchTerms must return a mutable list, because the selected type is inserted at index
     * 0. Example: OUTGOING selected and query "rent" gives [OUTGOING] followed by whatever terms
     * parseSearchTerms yields for "rent". With no selected type, only the search terms are sent.
     */
    fun filterTransactions(query: String) {
        val filters = TransactionSearchUtil.parseSearchTerms(query)
        if (transactionType.selectedType() != null) {
            filters.add(0, transactionType.selectedType()!!)
        }
        presenter.onFiltersChanged(filters)
    }

    /** Redraws the rows shown, after a deferred re-filter. */
    fun refreshList() = allTransactionsAdapter.notifyDataSetChanged()

    /**
     * A selected chip gets white text and the others primary_content; nothing changes while the
     * fragment has no view.
     */
    private fun updateFilterColors() {
        for (filter in intArrayOf(
                R.id.filter_all,
                R.id.filter_outgoing,
                R.id.filter_ingoing
            )
        ) {
            view?.let { root ->
                val filterView = root.findViewById<TextView>(filter)
                val textColor = if (filterView.isSelected) R.color.white else R.color.primary_content
                filterView.setTextColor(root.context.getColor(textColor))
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The !! throws when the account argument is missing, so the fragment must be created
        // through newInstance or given the same argument.
        val accountId = arguments?.getParcelable<TinkifiedAccount.Id>(ARGS_ACCOUNT)!!
        account = accountId
        // A new component is built on every attach, so presenter, masAdapter and sebInjector are
        // replaced each time before onCreate uses them.
        val component = DaggerAllTransactionsComponent.builder()
            .coreComponent(BaseApplication.coreComponent(context))
            .accountsDataComponent(BaseApplication.accountsDataComponent(context))
            .localComponent(BaseApplication.localComponent(context))
            .accountsHostComponent((requireActivity().application as AccountsHostApplication).accountsHostComponent())
            .accountId(accountId)
            .build()
        presenter = component.presenter()
        masAdapter = component.masAdapter()
        sebInjector = component.sebInjector()
    }

    /**
     * Has no overrides of its own; the single masObserver instance lets onDestroyView remove the
     * same object that onCreateView added.
     */
    private class MasObserver : UpcomingTransactionRelay()

    override fun onDestroyView() {
        masAdapter.removeMbidListener(masObserver)
        /**
         * Dropping the menu item makes getSearchQuery return an empty string until the menu is
         * created again.
         */
        searchMenuItem = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Saves the typed text so that onCreateOptionsMenu can put it back when the search is
        // re-expanded.
        searchQuery = getSearchQuery()
        super.onPause()
    }

    override fun showLoading() {
        runIfAdded {
            binding.loading.show()
        }
    }

    override fun hideLoading() {
        runIfAdded {
            binding.loading.hide()
        }
    }

    override fun onTransactionsLoaded(transactionItems: List<TransactionsItem>) {
        runIfAdded {
            val items = toItemList(transactionItems)
            // Assigning items replaces the whole list the adapter shows.
            allTransactionsAdapter.items = items
        }
    }


    override fun showTransactionDetails(transactionId: AccountTransaction.Id, accountId: TinkifiedAccount.Id?) {
        // A null account id shows nothing.
        accountId?.let { id ->
            val factory = P27TransactionDetailsFragment.Factory.newInstance(
                id,
                transactionId,
                showSimilar = false
            )
            showMessageDialogWithDefaults(activity, factory, getString(R.string.transaction_details_pager_title))
        }
    }

    override fun showBGCTransaction(bankgiro: AccountTransaction.Booked.Bankgiro, bookingDate: String) {
        // The coroutine is tied to the view lifecycle, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            showLoading()
            val adapter = sebInjector.accountAdapter
            // The loading indicator stays up until this call returns, whether it succeeds or
            // fails.
            val result = adapter.getTransactionDetails(bankgiro.eventId, bookingDate)
            hideLoading()
            val error = result.error
            if (error != null) {
                showMasError(this@P27AllTransactionsFragment, error, null)
            } else {
                val ocr = result.ocr
                // The bankgiro dialog opens only when both the OCR and the bankgiro number are
                // non-empty; otherwise the call ends with nothing shown.
                if (!TextUtils.isEmpty(ocr)) {
                    val bankgiroNumber = result.bankgiro
                    if (!TextUtils.isEmpty(bankgiroNumber)) {
                        val factory = BankgiroDetailsFactory.newInstance(bankgiroNumber, ocr)
                        val defaultTitle = getString(R.string.transaction_details_bgc_title)
                        showMessageDialogWithDefaults(activity, factory, defaultTitle)
                    }
                }
            }
        }
    }

    override fun setErrorMessageVisible(errorMessageVisible: Boolean) {
        // Returns without any change when there is no view or no banner wrapper. The height is
        // read before visibility changes.
        val scrollView = view?.findViewById<NestedScrollView>(R.id.allTransactionScrollView) ?: return
        val height = view?.findViewById<FrameLayout>(R.id.errorMessageWrapper)?.height ?: return
        val wasVisible: Boolean
        if (errorMessageVisible) {
            wasVisible = binding.errorMessageWrapper.visibility == View.VISIBLE
            binding.errorMessageWrapperContainer.visibility = View.VISIBLE
            binding.errorMessageWrapper.visibility = View.VISIBLE
            // Keeps the content still when a newly shown banner pushes it down. Example: height
            // 120 and scrollY 500 give scrollY 620; at scrollY 100 nothing is adjusted.
            if (scrollView.scrollY > height && !wasVisible) {
                scrollView.scrollY += height
            }
        } else {
            // Undoes the shift only when the banner was actually visible, so hiding it twice does
            // not scroll twice.
            if (scrollView.scrollY > height && binding.errorMessageWrapper.visibility == View.VISIBLE) {
                scrollView.scrollY -= height
            }
            binding.errorMessageWrapperContainer.visibility = View.GONE
            binding.errorMessageWrapper.visibility = View.GONE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_all_transactions, menu)
        searchMenuItem = menu.findItem(R.id.search)
        // The cast throws if the search item's action view is not a SearchView.
        val searchView = searchMenuItem?.actionView as SearchView

        searchView.queryHint = resources.getString(R.string.transaction_search_hint)
        searchView.setIconifiedByDefault(false)
        searchMenuItem?.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                // Only expand the search while the fragment is added
                if (!isAdded) {
                    return false
                }

                searchActive = true
                // Sets the analytics source to "search" while searching; collapsing sets it to
                // "account".
                TinkAnalytics.source = "search"
                AnalyticsTracker.trackState("TRANSACTION_SEARCH_OPENED", null)
                // The text listener is attached only while the search is expanded, so typing
                // refilters only then.
                searchView.setOnQueryTextListener(QueryListener())
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                val currentSearchView = searchMenuItem?.actionView as? SearchView
                currentSearchView?.setOnQueryTextListener(null)
                currentSearchView?.clearFocus()
                searchActive = false
                searchQuery = ""
                TinkAnalytics.source = "account"
                // Sends the presenter the filter list built from the selected type and whatever
                // text the search view still holds.
                presenter.onSearchClosed(getFilteredTransactions(getSearchQuery()) as ArrayList<Any>)
                // Rebuilds the menu; because searchActive is now false, the search is not expanded
                // again.
                activity?.invalidateOptionsMenu()
                return true
            }
        })
        // Expanding runs the expand listener, which attaches QueryListener first, so restoring the
        // saved text refilters through onQueryTextChange.
        if (searchActive) {
            val expandedSearchView = searchMenuItem?.actionView as SearchView
            searchMenuItem?.expandActionView()
            expandedSearchView.setQuery(searchQuery, false)
        }
    }

    /**
     * Returns the live search text, or an empty string when no menu item exists.
     */
    fun getSearchQuery(): String {
        val item = searchMenuItem
        return if (item != null) {
            (item.actionView as SearchView).query.toString()
        } else {
            ""
        }
    }

    /**
     * Builds the same list as filterTransactions, but returns it instead of sending it to the
     * presenter.
     */
    fun getFilteredTransactions(searchQuery: String): List<Any> {
        return TransactionSearchUtil.parseSearchTerms(searchQuery).apply {
            if (transactionType.selectedType() != null) {
                add(0, transactionType.selectedType()!!)
            } }
    }

    inner class QueryListener : SearchView.OnQueryTextListener {
        /**
         * Returning false leaves submit handling to the SearchView; filtering already happens on
         * every text change.
         */
        override fun onQueryTextSubmit(query: String): Boolean = false
        override fun onQueryTextChange(newText: String): Boolean {
            filterTransactions(newText)
            return false
        }
    }

    /**
     * Keys for the fragment arguments that onAttach and onCreate read back.
     */
    companion object {
        private const val ARGS_ACCOUNT = "args.account"
        private const val ARGS_ENABLE_SEARCH = "args.enable_search"

        /** The transactions of [account], the toolbar search opened at once when [enableSearch]. */
        fun newInstance(account: TinkifiedAccount.Id, enableSearch: Boolean) = P27AllTransactionsFragment().apply {
            arguments = Bundle().apply { putParcelable(ARGS_ACCOUNT, account); putBoolean(ARGS_ENABLE_SEARCH, enableSearch) }
        }
    }
}
