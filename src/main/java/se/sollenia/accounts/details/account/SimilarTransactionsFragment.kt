/*
 * Shows transactions that are similar to one given transaction of an account, driven by a
 * SimilarTransactionsPresenter. Dependencies are wired in onAttach. Arguments are read in onCreate
 * before the presenter is attached. In onViewCreated the list is set up and the first query is
 * issued. The presenter then calls back through the view methods to toggle the progress bar,
 * report errors and replace the adapter items. A relay listener is registered with the MasAdapter
 * from onCreateView until onDestroyView.
 */
package se.sollenia.accounts.details.account

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.BaseFragment
import common.showMasError
import module.TransactionDetailsModule
import mvp.attachPresenter
import app.ui.widgets.SpacingItemDecoration
import usecase.GetSessionUseCase
import viewbinding.viewBinding
import se.sollenia.accountinfo.p27.mvp.PresenterFactory
import se.sollenia.accounts.details.account.adapter.AccountTransactionsAdapter
import se.sollenia.accounts.details.account.adapter.TransactionListItem
import se.sollenia.accounts.details.account.mvp.similartransactions.SimilarTransactionsPresenter
import se.sollenia.accounts.details.account.mvp.similartransactions.SimilarTransactionsView
import se.sollenia.accounts.details.account.mvp.transactiondetails.TransactionDetailsProvider
import se.sollenia.accounts.di.AccountsHostApplication
import se.sollenia.common.ui.extensions.runIfAdded
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.feature.accounts.databinding.FragmentSimilarTransactionsBinding
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.UpcomingTransactionRelay
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.ungdom.R

class SimilarTransactionsFragment : BaseFragment(0), SimilarTransactionsView {

    private val binding by viewBinding(FragmentSimilarTransactionsBinding::bind)

    /**
     * Set in onAttach from the presenter factory; the adapter listener also reads it to reload
     * transactions.
     */
    lateinit var presenter: SimilarTransactionsPresenter
    private lateinit var masAdapter: MasAdapter
    private val masListener = SimilarTransactionsMasListener()

    /**
     * Created on first use in onViewCreated, which comes after onAttach has set getSession and
     * onCreate has set account.
     */
    private val transactionsAdapter: AccountTransactionsAdapter by lazy {
        val listener = SimilarTransactionsAdapterListener(this)
        // A missing session is treated as not tinkified.
        AccountTransactionsAdapter(listener, account, getSession()?.tinkified ?: false)
    }

    lateinit var getSession: GetSessionUseCase

    /**
     * Read from the "Account" argument in onCreate; reading it before then throws because it is
     * lateinit.
     */
    lateinit var account: SebAccount
    /**
     * Optional "Transaction" argument; while it is null, no similar transactions are requested.
     */
    var transaction: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = BaseApplication.getComponentFrom(context)
        val application = requireActivity().application as AccountsHostApplication
        val modelFactory = TransactionDetailsProvider.createModelFactory(TransactionDetailsModule(application.appDependencies()))
        val factory = PresenterFactory(modelFactory, 1)
        this.getSession = GetSessionUseCase(component.connectivityMonitor)
        // The factory result is cast, so a presenter of any other type throws here.
        presenter = factory.get() as SimilarTransactionsPresenter
        masAdapter = component.masAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when no bundle was set, and a missing "Account" entry makes the
        // cast fail.
        account = requireArguments().getParcelable<Parcelable>("Account") as SebAccount
        transaction = requireArguments().getString("Transaction")
        setHasOptionsMenu(true)
        // Presenter state is saved and restored through the saved state registry under this key.
        attachPresenter(presenter, this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registered here and removed in onDestroyView, so the listener is only active while the
        // view exists.
        masAdapter.addMbidListener(masListener)
        return inflater.inflate(R.layout.fragment_similar_transactions, container, false)
    }

    override fun onDestroyView() {
        masAdapter.removeMbidListener(masListener)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding.similarList) {
            adapter = transactionsAdapter
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(SpacingItemDecoration(requireContext(), R.dimen.margin))
        }
        // Issues the first query; its results arrive later through showTransactions.
        transaction?.let { trx ->
            presenter.showFilteredTransactions(account, trx, false)
        }
    }

    /**
     * The progress indicator is only touched while the fragment is added.
     */
    override fun showLoading() = runIfAdded { binding.progressBar.show() }

    override fun hideLoading() = runIfAdded { binding.progressBar.hide() }

    override fun showError(error: MasError?) {
        showMasError(error, null)
    }

    override fun showTransactions(transactionItems: List<TransactionListItem>) {
        // A copy of the list is handed to the adapter, so later changes to the caller's list do
        // not reach it.
        runIfAdded { transactionsAdapter.items = transactionItems.toList() }
    }

    /**
     * Listener registered with the [MasAdapter] while the view exists.
     */
    class SimilarTransactionsMasListener : UpcomingTransactionRelay() {

    }

    companion object

}
