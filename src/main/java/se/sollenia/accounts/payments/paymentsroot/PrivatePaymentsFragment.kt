/*
 * Shows the private payments list and runs the signing, step-up login and receipt flows for a
 * presenter that calls back into it through the view interface. onAttach builds the presenter by
 * hand, onCreate attaches it to the lifecycle and saved state, and onViewCreated wires the list
 * adapter, whose two listeners point back to this fragment. Resume and pull-to-refresh start
 * presenter work, and the presenter answers through showPayments, the loading and empty callbacks,
 * and the signing callbacks. One progress dialog and the verifying flag are shared by showRetry,
 * showMessage, hideProgress, hideEmpty and showSigningState, so how these calls interleave decides
 * what stays on screen.
 */
package se.sollenia.accounts.payments.paymentsroot

import dialogs.AlertDialogBuilder
import events.AlertMessage
import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import bankid.BankIdContract
import bunt.Bunt
import app.util.BaseFragment
import common.showErrorDialog
import app.di2.DoubleCheck
import decoration.SpacingItemDecoration
import app.di.AppComponent
import app.di.DomainComponentImpl
import ui.dialog.DemoDialogFragment
import ui.dialog.StyledDialogFragment
import kotlinx.coroutines.internal.AppHelpers
import maintenance.showMaintenanceError
import app.dialog.MessageDialogFragment
import mvp.attach
import navigation.showFragment
import payment.BuntTask
import providers.AccountDetailsUseCasesProvider
import providers.AccountGrantStoreProvider
import providers.AccountInfoStoreProvider
import providers.AccountsRepositoryProvider
import providers.AgeRestrictionStoreProvider
import providers.AppGraphProvider
import providers.ContractsUseCasesProvider
import providers.ListUseCasesProvider
import providers.PendingCardTransactionsUseCasesProvider
import providers.RefreshControllerProvider
import providers.SebAppDependenciesProvider
import providers.SecuritiesUseCasesProvider
import providers.SessionRefreshProvider
import results.registerOnResult
import se.sollenia.accountinfo.AccountInfoModule
import providers.PendingCardTransactionsPresenterFactory
import se.sollenia.accounts.details.account.mvp.accountdetails.AccountDetailsPresenterFactory
import providers.TransactionDetailsPresenterFactory
import se.sollenia.accounts.di.AccountsHostApplication
import se.sollenia.accounts.payments.details.old.receipt.PrivateReceiptActivity
import se.sollenia.accounts.payments.details.old.receipt.SmeReceiptActivity
import se.sollenia.accounts.payments.details.tosend.privat.OnCancelDispatcher
import se.sollenia.accounts.payments.details.tosend.privat.PrivateSendDialogClickListener
import se.sollenia.accounts.payments.paymentsroot.adapter.PaymentsRootAdapter
import se.sollenia.accounts.payments.paymentsroot.mvp.PaymentsPresenterFactory
import se.sollenia.accounts.payments.paymentsroot.mvp.PrivatePaymentsListBaseView
import se.sollenia.accounts.payments.paymentsroot.mvp.PrivatePaymentsPresenterFactory
import se.sollenia.accounts.payments.paymentsroot.mvp.PrivatePaymentsView
import se.sollenia.accounts.payments.util.scrollToTop
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.analytics.trackers.LoginTracker
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.core.app.otp.OtpFlowActivity
import se.sollenia.core.app.payment.edit.EditPaymentActivity
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.feature.accounts.databinding.FragmentAccountsPaymentsBinding
import se.sollenia.lib.domain.payments.signing.SigningErrorHandler
import se.sollenia.model.mas.adapter.bunt.IkfBunt
import se.sollenia.model.mas.adapter.bunt.IkpBunt
import se.sollenia.signing.SigningWebViewFragment
import se.sollenia.ungdom.R
import app.task.TaskRunnable
import viewbinding.viewBinding

class PrivatePaymentsFragment : BaseFragment(R.layout.fragment_accounts_payments),
    PrivatePaymentsListBaseView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The binding follows the view, so it can only be used between onViewCreated and
     * onDestroyView; the scroll observer reaches the list through this same property.
     */
    private val binding: FragmentAccountsPaymentsBinding by viewBinding(FragmentAccountsPaymentsBinding::bind)

    /**
     * Assigned in onAttach and first used in onCreate, so onAttach must run first. Any access
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: PrivatePaymentsView
    private val paymentsOverviewListener: PaymentsActionListener by lazy {
        PaymentsActionListener(this)
    }
    private val privatePaymentsListener: PrivatePaymentsListener by lazy {
        PrivatePaymentsListener(this)
    }
    /**
     * Built lazily on first use in onViewCreated and kept for the fragment's lifetime, so the same
     * adapter instance is set again when the view is recreated.
     */
    private val paymentsAdapter: PaymentsRootAdapter by lazy {
        PaymentsRootAdapter(paymentsOverviewListener, privatePaymentsListener)
    }
    /**
     * Null until showRetry creates it, and then kept. Every other use goes through ?. or ?.let,
     * while showRetry itself uses !! only after its own null check.
     */
    private var progressDialog: DemoDialogFragment? = null
    /**
     * Set only by showRetry and cleared only by hideProgress. While it is true, further showRetry
     * calls return at once and hideEmpty leaves the dialog up.
     */
    private var verifying = false
    /**
     * Builds the intent used by showMessage to open the external app, and is passed to
     * registerOnResult in onCreate.
     */
    private val contract = BankIdContract()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Wires the presenter by hand from the components of the host application
        val component = BaseApplication.getComponentFrom(context)
        val appGraph = BaseApplication.getAppGraph(context)
        // The cast requires the hosting application to implement AccountsHostApplication; any
        // other application type throws ClassCastException here.
        val application = requireActivity().application as AccountsHostApplication
        val dependencies = application.appDependencies()
        val accountsDataComponent = BaseApplication.getDataComponent(context)
        val networkComponent = BaseApplication.getNetworkComponent(context)
        val accountsRepositoryProvider = AccountsRepositoryProvider(component)
        val refreshControllerProvider = RefreshControllerProvider(component)
        val sebAppDependenciesProvider = SebAppDependenciesProvider(dependencies)
        val listUseCasesProvider = ListUseCasesProvider(accountsDataComponent)
        val accountGrantStoreProvider = AccountGrantStoreProvider(component)
        val accountDetailsUseCasesProvider = AccountDetailsUseCasesProvider(component)
        val securitiesUseCasesProvider = SecuritiesUseCasesProvider(accountsDataComponent)
        val accountDetailsPresenterFactory = AccountDetailsPresenterFactory(accountDetailsUseCasesProvider,
                securitiesUseCasesProvider, accountGrantStoreProvider, 1) as inject.Provider<se.sollenia.accounts.payments.usecase.GetAccountsInfoUseCase>
        val pendingCardTransactionsUseCasesProvider = PendingCardTransactionsUseCasesProvider(component)
        val pendingCardTransactionsPresenterFactory =
                PendingCardTransactionsPresenterFactory.create(pendingCardTransactionsUseCasesProvider)
        val contractsUseCasesProvider = ContractsUseCasesProvider(component)
        val accountInfoStoreProvider = AccountInfoStoreProvider(accountsDataComponent)
        val appGraphProvider = AppGraphProvider(appGraph)
        // The list presenter reaches PaymentsPresenterFactory as a provider rather than as a built
        // presenter.
        val listPresenterProvider = DoubleCheck.provider(PrivatePaymentsPresenterFactory.create(
                sebAppDependenciesProvider,
                listUseCasesProvider,
                accountGrantStoreProvider,
                accountDetailsPresenterFactory,
                pendingCardTransactionsPresenterFactory,
                contractsUseCasesProvider,
                accountInfoStoreProvider,
                AccountInfoModule(inject.Provider { (accountsDataComponent as DomainComponentImpl).dataComponent.getApiVersioningRepository() }, 19),
                AgeRestrictionStoreProvider(networkComponent),
                SessionRefreshProvider(networkComponent)))
        val transactionDetailsPresenterFactory =
                TransactionDetailsPresenterFactory.create(pendingCardTransactionsUseCasesProvider)
        // The result is cast to PrivatePaymentsView, so a presenter of any other type fails here
        // with ClassCastException.
        presenter = DoubleCheck.provider(PaymentsPresenterFactory(
                accountsRepositoryProvider,
                refreshControllerProvider, listPresenterProvider, accountGrantStoreProvider,
                transactionDetailsPresenterFactory, 0)).get() as PrivatePaymentsView
        AppHelpers.checkNotNullFromProvides((component as AppComponent).applicationScope())
    }

    // Registered while the view stands: the adapter outlives it.
    private val scrollToTopObserver = object : RecyclerView.AdapterDataObserver() {
            // Inserts that start further down the list, for example at position 3, leave the
            // scroll position alone.
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // Keep the list scrolled to the top when items are inserted at its start
                if (positionStart == 0) {
                    this@PrivatePaymentsFragment.scrollToTop(binding.paymentsList)
                }
            }
        }

    /**
     * The observer registered here is removed again in onDestroyView. This keeps registration tied
     * to each view, because the lazily created adapter is reused by every view this fragment
     * creates.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        paymentsAdapter.registerAdapterDataObserver(scrollToTopObserver)
        binding.paymentsList.apply {
            adapter = paymentsAdapter
            addItemDecoration(
                SpacingItemDecoration(
                    resources.getDimensionPixelSize(R.dimen.margin)
                )
            )
            // Besides this vertical layout, change animations are turned off on the next line, so
            // an updated item is redrawn in place instead of cross-faded.
            layoutManager = LinearLayoutManager(context)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
        AnalyticsTracker.track("accounts-payments-segment")
        binding.refreshLayout.setOnRefreshListener(this)
    }

    /**
     * Clearing verifying here is what allows a later showRetry to show the dialog again;
     * hideSendProgress dismisses the dialog but leaves the flag set.
     */
    override fun hideProgress() {
        verifying = false
        this.progressDialog?.dismissDialog()
    }

    override fun hideSendProgress() {
        progressDialog?.dismissDialog()
    }

    /** Run 300 ms after the receipt screen has started over this one: the progress dialog goes. */
    fun closeView() = hideSendProgress()

    override fun showLoading() {
        binding.refreshLayout.isRefreshing = true
    }

    /**
     * The presenter is asked to refresh on every resume, which includes coming back from the
     * receipt activity, the OTP flow or the external app started here.
     */
    override fun onResume() {
        super.onResume()
        presenter.refreshBunt()
    }

    /**
     * When the adapter reports an insert at position 0, scrollToTopObserver scrolls the list back
     * to the top.
     */
    override fun showPayments(sections: List<PaymentsRootAdapter.PaymentsItem>) {
        paymentsAdapter.submitList(sections)
    }

    /**
     * A null or empty title or message falls back to the default step-up string, so a call with
     * null and "" shows both defaults. Continue starts the OTP flow with request code 1234, which
     * onActivityResult checks for. Cancel and dismissal do nothing, and the step-up is tracked
     * under the login type's enum name.
     */
    override fun openLogin(title: String?, message: String?, lastLoginType: SebPreferences.LoginType) {
        val context = requireContext()

        val infoTitle = if (title.isNullOrEmpty()) {
            getString(R.string.otp_stepup_dialog_title)
        } else {
            title
        }

        val infoDescription = if (message.isNullOrEmpty()) {
            getString(R.string.otp_stepup_dialog_message)
        } else {
            message
        }

        val positive = context.getString(R.string.common_action_continue)
        val negative = context.getString(R.string.common_action_cancel)

        val dialog = StyledDialogFragment().apply {
            arguments = Bundle().apply {
                infoTitle?.let { putString("arg_title", it) }
                infoDescription?.let { putString("arg_message", it) }
                positive?.let { putString("arg_positive", it) }
                negative?.let { putString("arg_negative", it) }
                putInt("arg_image", R.drawable.ic_dialog_header_sign)
            }
            listener = object : StyledDialogFragment.DialogListener {
                override fun onPositive() {
                    this@PrivatePaymentsFragment.startActivityForResult(
                            OtpFlowActivity.IntentFactory.createIntent(this@PrivatePaymentsFragment.requireContext()),
                            1234)
                }

                override fun onNegative() = Unit
                override fun onCancel() = Unit
            }
        }
        dialog.show(parentFragmentManager, "step_up_dialog")
        LoginTracker.trackStepUp(lastLoginType.name, "bunt")
    }

    /**
     * Opens the signing web view for href as a new fragment in the activity.
     */
    override fun showTitle(href: String) {
        val activity = activity
        val fragment = SigningWebViewFragment.IntentFactory.create(href)
        activity.showFragment(fragment)
    }

    /**
     * The refresh spinner is turned on only when the auth progress dialog is absent or not added,
     * so this call does not add a spinner beneath that dialog.
     */
    override fun showEmpty() {
        val fragment = childFragmentManager.findFragmentByTag(TAG_AUTH_PROGRESS_DIALOG)
        if (fragment == null || !fragment.isAdded) {
            binding.refreshLayout.isRefreshing = true
        }
    }

    /**
     * Stops the spinner and dismisses the progress dialog, unless verification is running; in that
     * case the dialog stays until hideProgress clears verifying.
     */
    override fun hideEmpty() {
        binding.refreshLayout.isRefreshing = false
        progressDialog?.apply {
            if (!verifying) dismissDialog()
        }
    }

    /**
     * A pull-to-refresh asks the presenter to show loading and turns signing back on.
     */
    override fun onRefresh() {
        presenter.showLoading()
        presenter.setSigningEnabled(true)
    }

    /**
     * Does nothing when the fragment is detached. The cast requires the host activity to be a
     * LockableActivity.
     */
    override fun showAlert(alert: AlertMessage?) {
        if (isAdded) {
            AppHelpers.startSigningLogin(activity as LockableActivity, alert, false)
        }
    }

    /**
     * IkpBunt maps to the private receipt and IkfBunt to the SME receipt; any other value, null
     * included, gives a null intent. The intent and fade options reach TaskRunnable only when a
     * progress dialog exists, so a call made before showRetry has created one does nothing.
     */
    override fun showSigningState(bunt: Bunt?) {
        val intent: Intent?

        when (bunt) {
            is IkpBunt -> {
                intent = PrivateReceiptActivity.IntentFactory.createIntent(activity, bunt)
            }
            is IkfBunt -> {
                intent = SmeReceiptActivity.IntentFactory.createIntent(activity, bunt)
            }
            else -> {
                intent = null
            }
        }

        val options = ActivityOptions.makeCustomAnimation(context,
            R.anim.fade_in_short, R.anim.delay_short)

        progressDialog?.let { TaskRunnable(this, intent, options, 3).run() }
    }

    /**
     * Shows an alert built from the no_invoice_selected_error strings, with a single OK button.
     */
    override fun showSuccess() {
        val dialog = AlertDialogBuilder(
                requireActivity(),
                R.style.Theme_Dialog_Alert)
                .setTitle(getString(R.string.no_invoice_selected_error_title))
                .setMessage(getString(R.string.no_invoice_selected_error_body))
                .setPositiveButton(
                        getString(R.string.common_action_ok),
                        PrivateSendDialogClickListener(1))
                .create()
        showAlertDialog(dialog, null)
    }

    /**
     * Failures and errors lead to the same error dialog through showErrorDialog.
     */
    override fun showFailure(e: Throwable) {
        showErrorDialog(e)
    }

    override fun showError(e: Throwable) {
        showErrorDialog(e)
    }

    /**
     * Only a successful return from the OTP flow that openLogin starts with code 1234 leads to
     * presenter.send(false); other request codes and cancelled results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
            presenter.send(false)
        }
    }

    /**
     * If a progress dialog exists, its text changes to the launching status and it can no longer
     * be cancelled while the external app opens with the token. With no dialog, only the app
     * launch happens.
     */
    override fun showMessage(autoStartToken: String) {
        val status = getString(R.string.authentication_bankid_status_launching_app)
        progressDialog?.apply {
            this.setMessage(status)
            isCancelable = false
        }
        val intent = contract.createIntent(requireContext(), autoStartToken)
        startActivity(intent)
    }

    /**
     * The verifying guard means repeated calls show the dialog only once until hideProgress runs.
     */
    override fun showRetry() {
        if (verifying) {
            return
        }

        verifying = true

        // The dialog is created only the first time and shown only if it is not already added. It
        // gets a new cancel listener on each pass, and the refresh spinner is stopped because the
        // dialog takes its place.
        if (isAdded) {
            if (progressDialog == null) {
                progressDialog = DemoDialogFragment.ProgressDialogFactory.create(
                    getString(R.string.authentication_progress_dialog_status_verifying_task),
                    false,
                    true
                )
            }

            if (!progressDialog!!.isAdded) {
                progressDialog!!.showDialog(activity, childFragmentManager, TAG_AUTH_PROGRESS_DIALOG)
            }

            progressDialog!!.cancelListener = OnCancelDispatcher(this, 1)

            binding.refreshLayout.isRefreshing = false
        }
    }

    /**
     * The presenter must already exist from onAttach. Here it is tied to the lifecycle and the
     * saved state registry under the given key, and the contract is registered during creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attach(this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
        registerOnResult(contract)
    }

    /**
     * The adapter and observer outlive the view, so the list lets go of the adapter and the
     * observer is unregistered before the view is destroyed.
     */
    override fun onDestroyView() {
        binding.paymentsList.adapter = null
        paymentsAdapter.unregisterAdapterDataObserver(scrollToTopObserver)
        super.onDestroyView()
    }

    override fun showSigningError(signingErrorStatus: SigningErrorHandler.SigningErrorResult?) {
        // Only Failed and SigningBlocked produce a dialog. Any other result, or null, is
        // ignored.
        if (signingErrorStatus is SigningErrorHandler.SigningErrorResult.Failed) {
            // Failed shows a closable alert with the error's title and message resources;
            // SigningBlocked passes the same two fields to showMaintenanceError instead.
            val error = signingErrorStatus.signingError
            val title = getString(error.title)
            val message = getString(error.message)
            val context = requireContext()
            AlertDialogBuilder(context, R.style.Theme_Dialog_Alert)
                    .setMessage(message)
                    .setTitle(title)
                    .setPositiveButton(context.getString(R.string.common_action_close),
                            PrivateSendDialogClickListener(5))
                    .create().show()
        } else if (signingErrorStatus is SigningErrorHandler.SigningErrorResult.SigningBlocked) {
            val error = signingErrorStatus.signingError
            val title = getString(error.title)
            val message = getString(error.message)
            requireContext().showMaintenanceError(title, message)
        }
    }

    /**
     * Shows a message dialog with an empty title and the preliminary-invoices body text, over the
     * activity.
     */
    override fun showContent() {
        MessageDialogFragment.newInstance("",
                getString(R.string.bunt_error_dialog_preliminary_invoices_body), null)
                .showForActivity(activity, null)
    }

    companion object {
        private const val TAG_AUTH_PROGRESS_DIALOG = "auth_progress_dialog"

        /**
         * Passes the task to EditPaymentActivity as the bunt_task extra. Because of the non-null
         * cast, a null task or a task that is not Parcelable throws before the activity starts.
         */
        @JvmStatic
        fun openEditPayment(fragment: PrivatePaymentsFragment, task: BuntTask?) {
            val intent = Intent(fragment.context, EditPaymentActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("bunt_task", task as Parcelable)
            intent.putExtras(bundle)
            fragment.startActivity(intent)
        }
    }


}
