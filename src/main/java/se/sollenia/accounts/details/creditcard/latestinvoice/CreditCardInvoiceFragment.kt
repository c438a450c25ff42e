/*
 * Shows the latest invoice of one credit card account: a summary item with the total and due date,
 * then the billed transactions. The account comes in through the arguments set by newInstance, and
 * dependencies are injected in onAttach, which runs before onCreate reads the account and ties the
 * presenter to the lifecycle. The view sets up the list and toolbar, and each onResume asks the
 * presenter to fetch, which calls back showTransactions or onError. A relay observer is registered
 * with masAdapter for each created view and removed when that view is destroyed.
 */
package se.sollenia.accounts.details.creditcard.latestinvoice

import app.overview.adapters2.CreditCardInvoiceAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import bindings.viewBinding
import decoration.MarginItemDecoration
import javax.inject.Inject
import presenters.lifecycle
import se.sollenia.accounts.details.creditcard.latestinvoice.mvp.CreditCardInvoicePresenter
import se.sollenia.accounts.details.creditcard.latestinvoice.mvp.CreditCardInvoiceView
import se.sollenia.accounts.di.AccountsHostApplication
import se.sollenia.core.app.main.BaseApplication
import app.ui.binding4.FragmentLatestInvoiceBinding
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.UpcomingTransactionRelay
import se.sollenia.model.mas.adapter.account.MasBilledTransaction
import se.sollenia.model.mas.adapter.account.MasCreditCardAccount
import se.sollenia.model.mas.adapter.account.MasCreditCardTransaction
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.ungdom.R
import app.util.BaseFragment
import ui.showError

class CreditCardInvoiceFragment : BaseFragment(R.layout.fragment_latest_invoice), CreditCardInvoiceView {

    private val binding by viewBinding(FragmentLatestInvoiceBinding::bind)

    /**
     * Set in onCreate from the arguments, then read by the adapter and the transaction listener.
     * Reading it before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var creditAccount: SebAccount

    /**
     * Written by the transaction listener just before it opens the categorizer; it is 0 until the
     * first image click.
     */
    var transitionId = 0

    @Inject lateinit var presenter: CreditCardInvoicePresenter

    @Inject lateinit var masAdapter: MasAdapter

    /**
     * Built on first use in onViewCreated, after onCreate has set creditAccount. The same adapter
     * instance is kept for the fragment's lifetime and reused if the view is recreated.
     */
    private val adapterLazy by lazy {
        CreditCardInvoiceAdapter(
            creditAccount,
            CreditCardInvoiceTransactionListener(this@CreditCardInvoiceFragment)
        )
    }

    /**
     * One instance for the whole fragment, so the removal in onDestroyView matches the listener
     * added in onCreateView.
     */
    private val adapterObserver = AdapterObserver()

    companion object {
        /** The invoice screen for [account], which must be a credit card account. */
        fun newInstance(account: SebAccount) = CreditCardInvoiceFragment().apply {
            // This key must match the one read in onCreate.
            arguments = Bundle().apply { putParcelable("credit_card_account", account) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume (the presenter is started only once onStart has returned), so
        // returning to the screen fetches again. Throws ClassCastException
        // if the argument is a SebAccount that is not a MasCreditCardAccount.
        presenter.fetchTransactions(creditAccount as MasCreditCardAccount)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument fails fast with IllegalStateException.
        creditAccount = arguments?.getParcelable<SebAccount>("credit_card_account")
            ?: error("Argument: CREDIT_CARD_ACCOUNT is required")

        // The presenter was injected in onAttach, which runs before onCreate, so it is ready here.
        presenter.lifecycle(this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the application is not an AccountsHostApplication.
        DaggerInCreditCardInvoiceScreenComponent.builder()
            .appComponent(BaseApplication.getComponentFrom(context))
            .sebAppDependencies((requireActivity().application as AccountsHostApplication).appDependencies())
            .build()
            .inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.contentList.apply {
            adapter = adapterLazy
            addItemDecoration(
                MarginItemDecoration(
                    resources.getDimensionPixelSize(R.dimen.margin)
                )
            )
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManager(context)
        }

        (activity as AppCompatActivity).apply {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            // The activity has no such method, so this call goes to the fragment's own
            // setHasOptionsMenu.
            setHasOptionsMenu(false)
            supportActionBar?.setTitle(getString(R.string.card_billed_transactions_invoice_title))
        }
    }

    override fun onError(cause: Throwable) {
        showError(this, cause)
    }

    /** The last invoice: its total and due date (as its records give them), then its transactions. */
    override fun showTransactions(transactions: List<MasCreditCardTransaction>) {
        // Only billed entries are kept. For example, [billed A, pending B, billed C] gives [A, C],
        // and the summary takes its total and due date from A. With no billed entries, both values
        // are null and the section gets an empty list.
        val invoice = transactions.filterIsInstance<MasBilledTransaction>()
        adapterLazy.submitList(listOf(
            CreditCardInvoiceAdapter.Item.SummationItem(invoice.firstOrNull()?.pcbw3243?.totalAdviceAmt?.toDouble(), invoice.firstOrNull()?.pcbw3243?.dueDate),
            CreditCardInvoiceAdapter.Item.TransactionsSectionItem(invoice)))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val res = super.onCreateView(inflater, container, savedInstanceState)
        // Registered once per created view and paired with the removal in onDestroyView.
        masAdapter.addMbidListener(adapterObserver)
        return res
    }

    override fun onDestroyView() {
        masAdapter.removeMbidListener(adapterObserver)
        super.onDestroyView()
    }

    /**
     * Adds nothing to UpcomingTransactionRelay; it exists to be registered with masAdapter.
     */
    private class AdapterObserver : UpcomingTransactionRelay()
}
