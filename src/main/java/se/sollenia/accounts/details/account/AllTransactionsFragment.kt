/*
 * Shows the account's transactions in a list that the presenter fills. onAttach builds the
 * presenter from the host application's dependencies. onCreate reads the account argument and
 * attaches the presenter. onViewCreated wires the list, its scroll listener and the type selector,
 * then starts the first load. The presenter answers through onTransactionsLoaded or onLoadError,
 * and each of them hides the progress bar. Every load or filter request carries the same list: the
 * selected type, then the parsed search terms.
 */
package se.sollenia.accounts.details.account

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.di2.InstanceProvider
import app.util.BaseFragment
import bindings.viewBinding
import common.showMessageDialogWithDefaults
import components.TransactionTypeSelector
import fragments.showMasError
import module.TransactionDetailsModule
import mvp.attachPresenter
import se.sollenia.accounts.details.account.adapter.AllTransactionsAdapter
import se.sollenia.accounts.details.account.adapter.TransactionsListItem
import se.sollenia.accounts.details.account.mvp.alltransactions.AllTransactionsFactory
import se.sollenia.accounts.details.account.mvp.alltransactions.AllTransactionsPresenter
import se.sollenia.accounts.details.account.mvp.alltransactions.AllTransactionsView
import se.sollenia.accounts.details.account.mvp.transactiondetails.TransactionDetailsProvider
import se.sollenia.accounts.details.account.util.TransactionSearchUtil
import se.sollenia.accounts.di.AccountsHostApplication
import se.sollenia.common.ui.extensions.runIfAdded
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.feature.accounts.databinding.FragmentCreditCardTransactionsBinding
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.account.SebTransaction
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.ungdom.R

/**
 * A MAS account's transactions (the "Account" argument) under the All/Outgoing/Incoming filter row:
 * AllTransactionsFactory's case 0 presenter loads them, the type and search terms filter them, and
 * the list asks for more when it can scroll no further. (In the first commit's contract the
 * presenter's side is named AllTransactionsView and the screen's AllTransactionsPresenter.)
 */
class AllTransactionsFragment : BaseFragment(R.layout.fragment_credit_card_transactions), AllTransactionsPresenter {
    val binding by viewBinding(FragmentCreditCardTransactionsBinding::bind)

    lateinit var presenter: AllTransactionsView
    lateinit var account: SebAccount
    /**
     * The query starts empty; currentFilter and loadMore read it.
     */
    var searchQuery = ""

    /** The sequence number the categorizer was last opened with. */
    var retryCount = 0

    /**
     * Set in onViewCreated. buildTransactionList reads it, so any load or filter before the view
     * exists throws.
     */
    private lateinit var transactionType: TransactionTypeSelector<TransactionSearchUtil.Type>

    /**
     * Built on first use, which is in onViewCreated. It needs account, so onCreate must have read
     * the argument first.
     */
    private val transactionsAdapter by lazy {
        AllTransactionsAdapter(AllTransactionsAdapterListener(this), account, BaseApplication.appConfig?.tinkified ?: false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val application = requireActivity().application as AccountsHostApplication
        val modelFactory = TransactionDetailsProvider.createModelFactory(TransactionDetailsModule(application.appDependencies()))
        // Case 0 of the factory gives the presenter; the cast throws if that instance is not an
        // AllTransactionsView.
        presenter = AllTransactionsFactory(modelFactory, InstanceProvider.of(context), 0).get() as AllTransactionsView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "Account" argument throws here, on the !!.
        account = requireArguments().getParcelable("Account")!!
        attachPresenter(presenter, this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.transactionsList.adapter = transactionsAdapter
        binding.transactionsList.layoutManager = LinearLayoutManager(requireContext())
        binding.transactionsList.setOnScrollChangeListener(TransactionsScrollListener(this, 0))
        // Starts on ALL. Each change of type sends the filter again through filterTransactions,
        // with the current search text.
        transactionType = TransactionTypeSelector(binding.allTransactionFilters.root, TransactionSearchUtil.Type.values(), TransactionSearchUtil.Type.ALL) {
            filterTransactions(currentFilter())
        }
        // The bar stays until the presenter calls onTransactionsLoaded or onLoadError.
        binding.progressBar.show()
        loadMore()
    }

    /** The selected type first, then the terms of the search text. */
    fun buildTransactionList(query: String): ArrayList<Any> =
        TransactionSearchUtil.parseSearchTerms(query).apply { transactionType.selectedType()?.let { add(0, it) } }

    fun currentFilter() = searchQuery

    /**
     * Hands the filter to showItems, not showAllTransactions, so it asks for no further
     * transactions and passes no account.
     */
    fun filterTransactions(query: String) = presenter.showItems(buildTransactionList(query))

    /**
     * Redraws every row without changing the items.
     */
    fun refreshList() = transactionsAdapter.notifyDataSetChanged()

    /** A bankgiro deposit row opens its details under the bankgiro title. */
    fun showBGCTransaction(transaction: SebTransaction) = showMessageDialogWithDefaults(activity,
        TransactionDetailsFragment.newInstance(account, transaction, false), getString(R.string.transaction_details_bgc_title))

    /**
     * Each page request carries the whole filter, built from searchQuery, together with the
     * account.
     */
    override fun loadMore() = presenter.showAllTransactions(buildTransactionList(searchQuery), account)

    /**
     * Re-applies the current filter; it loads nothing more.
     */
    override fun refresh() = filterTransactions(currentFilter())

    override fun onLoadError(masError: MasError) = runIfAdded {
        binding.progressBar.hide()
        showMasError(this, masError, null)
    }

    override fun onTransactionsLoaded(list: List<TransactionsListItem>) = runIfAdded {
        binding.progressBar.hide()
        // Assigns the whole list given as the adapter's items.
        transactionsAdapter.items = list
    }
}
