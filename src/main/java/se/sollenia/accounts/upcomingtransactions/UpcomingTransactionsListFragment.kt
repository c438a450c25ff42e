/*
 * Shows upcoming transactions for one account passed in the arguments, or for all accounts, as the
 * view that a presenter drives. onAttach builds the presenter through one of two provider chains,
 * onCreate binds it to the lifecycle and saved state, and onViewCreated sets up the toolbar and
 * the list. The presenter then calls showTransactions, setLoading, showError and showRemovedEvent.
 * Loading is shown by a single progress dialog that is kept in a field and reused.
 */
package se.sollenia.accounts.upcomingtransactions

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.BaseFragment
import app.util.ErrorDialogs
import decorations.SpacingItemDecoration
import ui.dialog.DemoDialogFragment
import modules.AccountsModule
import modules.InfoModule
import presenters.bindPresenter
import se.sollenia.accountinfo.AccountInfoModule
import se.sollenia.accountinfo.p27.mvp.PresenterFactory
import se.sollenia.accounts.details.account.mvp.accountdetails.AccountDetailsModelFactory
import se.sollenia.accounts.details.account.mvp.transactiondetails.TransactionDetailsProvider
import se.sollenia.accounts.di.AccountsHostApplication
import se.sollenia.accounts.upcomingtransactions.adapter.UpcomingTransactionsAdapter
import se.sollenia.accounts.upcomingtransactions.mvp.UpcomingTransactionsPresenter
import se.sollenia.accounts.upcomingtransactions.mvp.UpcomingTransactionsView
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.analytics.trackers.AnalyticsTrackers
import se.sollenia.common.ui.extensions.getAppCompatActivity
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.feature.accounts.databinding.FragmentUpcomingTransactionsListBinding
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.task.MasRemovedEvent
import se.sollenia.ungdom.R
import utils.viewBinding

class UpcomingTransactionsListFragment : BaseFragment(R.layout.fragment_upcoming_transactions_list),
    UpcomingTransactionsView {
    private val binding by viewBinding(FragmentUpcomingTransactionsListBinding::bind)

    /**
     * Assigned in onAttach, which runs before onCreate binds it; reading it earlier throws because
     * it is lateinit.
     */
    lateinit var presenter: UpcomingTransactionsPresenter

    /**
     * Created once per fragment instance, so a recreated view gets the same adapter again in
     * onViewCreated; onDestroyView detaches it from the list.
     */
    private val transactionsAdapter by lazy {
        UpcomingTransactionsAdapter(UpcomingTransactionsClickListener(this))
    }

    /**
     * Created on the first setLoading(true) and then kept, so repeated loading calls reuse one
     * dialog rather than creating new ones.
     */
    private var progressDialog: DemoDialogFragment? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The toolbar is installed as the activity's support action bar before the title and up
        // button are set on the action bar.
        binding.toolbar.run {
            (this@UpcomingTransactionsListFragment.getAppCompatActivity())?.setSupportActionBar(this)
        }.also {
            getActionBar()?.run {
                setTitle(getString(R.string.upcoming_transactions))
                setCustomView(null)
                setDisplayHomeAsUpEnabled(true)
            }
        }
        // Change animations are turned off so updated rows are redrawn in place; the as? cast
        // leaves any non-default item animator untouched.
        binding.upcomingTransactionsAccountsSections.run {
            adapter = transactionsAdapter
            addItemDecoration(SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.margin)))
            layoutManager = LinearLayoutManager(context)
            (itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
        }
        AnalyticsTracker.trackScreen("upcoming-events")
    }

    override fun showTransactions(transactions: List<UpcomingTransactionsAdapter.Item>) {
        transactionsAdapter.submitList(transactions)
    }

    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            if (progressDialog == null) progressDialog = DemoDialogFragment.ProgressDialogFactory.create(
                getString(R.string.authentication_progress_dialog_status_loading),
                false, false
            )

            // isAdded stops the same dialog fragment from being shown twice when setLoading(true)
            // arrives while it is still on screen.
            if (!progressDialog!!.isAdded) {
                progressDialog?.showDialog(
                    this@UpcomingTransactionsListFragment.requireActivity(),
                    this@UpcomingTransactionsListFragment.requireActivity().supportFragmentManager,
                    "progressdialog"
                )
            }
        } else {
            // If loading never started, the field is null and this does nothing.
            progressDialog?.dismissDialog()
        }
    }

    override fun showRemovedEvent(event: MasRemovedEvent?) {
        AnalyticsTrackers.trackEvent(
            "Transaction Removed",
            "transaction removed",
            hashMapOf("context" to "list")
        )

        // A dialog appears only when the event has a non-empty message; a null event or an empty
        // message records only the analytics event. An empty title falls back to the common
        // information string.
        if (!TextUtils.isEmpty(event?.message)) {
            val title = if (TextUtils.isEmpty(event?.title)) {
                getString(R.string.common_information)
            } else {
                event?.title
            }
            val message = event?.message
            // No dialog is shown once the fragment no longer has a context.
            context?.let { dialogContext ->
                dialogs.AlertDialogBuilder(dialogContext, R.style.Theme_Dialog_Alert).apply {
                    setPositiveButton("OK", null)
                    setTitle(title)
                    setMessage(message)
                    showDialog(
                        create(),
                        null
                    )
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The account is optional, and whether it is present decides which presenter chain is
        // built below.
        val account = arguments?.getParcelable<SebAccount>("ARGS_ACCOUNT")
        // Presenter for the given account, or for all accounts when none was passed
        presenter = if (account != null) {
            (requireActivity().application as AccountsHostApplication).appDependencies().let { dependencies ->
                AccountsModule(dependencies).let { accountsModule ->
                    AccountDetailsModelFactory(accountsModule, app.di2.InstanceProvider.of(account), 3).let { viewModelFactory ->
                        TransactionDetailsProvider(app.di2.DoubleCheck.provider(viewModelFactory), 6).let {
                            // Both branches wrap their factories in DoubleCheck providers and call
                            // get() once at the end; the cast throws ClassCastException if the
                            // chain yields anything other than UpcomingTransactionsPresenter.
                            app.di2.DoubleCheck.provider(it)
                        }
                    }
                }
            }
        } else {
            (requireActivity().application as AccountsHostApplication).appDependencies().let { dependencies ->
                InfoModule(dependencies).let { accountsModule ->
                    app.di2.DoubleCheck.provider(AccountInfoModule(accountsModule, 3)).let {
                        app.di2.DoubleCheck.provider(PresenterFactory(it, 7))
                    }
                }
            }
        }.get() as UpcomingTransactionsPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding runs in onCreate, after onAttach has set presenter; the string key names the
        // presenter's entry in the saved-state registry.
        presenter.bindPresenter(this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
    }

    override fun onDestroyView() {
        // The adapter lives as long as the fragment, so it is cleared here to let the RecyclerView
        // drop its reference before the view is destroyed.
        binding.upcomingTransactionsAccountsSections.adapter = null
        super.onDestroyView()
    }

    override fun showError(error: MasError?) {
        // Any progress dialog is dismissed before the error dialog appears; a null error only
        // dismisses it.
        setLoading(false)
        error?.also {
            ErrorDialogs.showMasError(this, it, null)
        }
    }

    companion object
}
