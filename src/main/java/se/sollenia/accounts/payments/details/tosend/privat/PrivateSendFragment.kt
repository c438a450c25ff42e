/*
 * Shows the payment tasks waiting to be signed and drives their sending through an injected
 * presenter, which answers through the PrivateSendListBaseView methods. Dagger fills presenter in
 * onAttach, so it exists when onCreate attaches it. The send button, or an OTP step-up flow that
 * returns RESULT_OK, passes the adapter's selected tasks to presenter.send. The presenter then
 * reports progress, BankID auto-start tokens, signing errors and the signed bunt. One
 * progressDialog, guarded by progressDialogShown, spans the signing and is dismissed before the
 * receipt activity starts.
 */
package se.sollenia.accounts.payments.details.tosend.privat

import dialogs.AlertDialogBuilder
import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import bankid.BankIdAutoStartActivityLauncher
import bindings.viewBinding
import bunt.Bunt
import app.util.BaseFragment
import app.util.ErrorDialogs
import app.util.Formats
import decoration.SpacingItemDecoration
import ui.dialog.DemoDialogFragment
import ui.dialog.StyledDialogFragment
import host.PaymentOptionsHost
import javax.inject.Inject
import logging.Logger
import app.dialog.MessageDialogFragment
import events.AlertMessage
import notice.NoticeDialogs
import mvp.attach
import result.registerLauncher
import se.sollenia.accounts.di.AccountsHostApplication
import se.sollenia.accounts.payments.details.old.receipt.PrivateReceiptActivity
import se.sollenia.accounts.payments.details.old.receipt.SmeReceiptActivity
import se.sollenia.accounts.payments.details.tosend.privat.mvp.PrivateSendListBaseView
import se.sollenia.accounts.payments.details.tosend.privat.mvp.PrivateSendView
import se.sollenia.analytics.trackers.LoginTypeTracker
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.core.app.otp.OtpFlowActivity
import se.sollenia.core.app.payment.edit.EditPaymentActivity
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.feature.accounts.databinding.FragmentPaymentsPrivateSendBinding
import se.sollenia.lib.domain.payments.signing.SigningErrorHandler
import se.sollenia.model.mas.adapter.bunt.IkfBunt
import se.sollenia.model.mas.adapter.bunt.IkpBunt
import se.sollenia.ungdom.R
import sendlist.SendListAdapter
import account.AccountInfo
import task.BuntTask

class PrivateSendFragment : BaseFragment(R.layout.fragment_payments_private_send), PrivateSendListBaseView {

    @Inject
    lateinit var presenter: PrivateSendView

    /**
     * Registered with this fragment in onCreate; showMessage uses it to build the BankID intent
     * from the auto-start token.
     */
    private val autoStartActivityLauncher = BankIdAutoStartActivityLauncher()

    private val binding by viewBinding(FragmentPaymentsPrivateSendBinding::bind)
    /**
     * Created on the first showRetry and reused after that; onDestroyView clears it, so a later
     * showRetry builds a new one.
     */
    private var progressDialog: DemoDialogFragment? = null

    /**
     * Set by showRetry and cleared only by hideProgress, so repeated showRetry calls show at most
     * one dialog until progress is hidden.
     */
    private var progressDialogShown = false

    /**
     * Belongs to the step-up dialog from openLogin: the positive button starts OtpFlowActivity
     * under RC_OTP_FLOW, whose result onActivityResult handles. The negative button and cancel do
     * nothing.
     */
    private val listener: StyledDialogFragment.DialogListener = object : StyledDialogFragment.DialogListener {
        override fun onPositive() {
            startActivityForResult(OtpFlowActivity.IntentFactory.createIntent(requireContext()), RC_OTP_FLOW)
        }

        override fun onNegative() {}
        override fun onCancel() {}
    }

    /**
     * Created once per fragment instance, so the same adapter and its sections are reattached each
     * time onViewCreated runs.
     */
    private val sendListAdapter by lazy {
        SendListAdapter(TaskClickListener(this))
    }

    override fun showContent() {
        // The dialog has an empty title and is shown through the host activity, not this
        // fragment's manager.
        MessageDialogFragment.newInstance("", getString(R.string.bunt_error_dialog_preliminary_invoices_body), null)
            .showForActivity(activity, null)
    }

    override fun showSummaries(sections: List<SendListAdapter.Section>) = sendListAdapter.setSections(sections)

    override fun showAccount(buntSummary: AccountInfo) {
        if (!binding.sendButton.isVisible) {
            binding.sendButton.isVisible = true
        }
        // A non-blank formatted sum picks the label with a sum and is passed as the second text. A
        // blank result picks the count-only label and passes the blank string. Both labels get
        // count as their format argument.
        val signCount = Formats.getInstance().currencyFormatting(buntSummary.sum)

        val textRes = if (signCount.isNotBlank()) {
            R.string.bunt_sign_button_w_sum
        } else {
            R.string.bunt_sign_button_w_count
        }

        binding.sendButton.setTexts(requireContext().getString(textRes, buntSummary.count), signCount)
    }

    override fun showSigningState(bunt: Bunt?) {
        var intent: Intent? = null
        // The receipt activity depends on the bunt subtype: IkpBunt opens PrivateReceiptActivity
        // and IkfBunt opens SmeReceiptActivity.
        if (bunt is IkpBunt) {
            intent = PrivateReceiptActivity.IntentFactory.createIntent(activity, bunt)
        } else if (bunt is IkfBunt) {
            intent = SmeReceiptActivity.IntentFactory.createIntent(activity, bunt)
        }

        val options = ActivityOptions.makeCustomAnimation(
            context,
            R.anim.fade_in_short,
            R.anim.delay_short,
        )

        // The receipt screen opens only after the progress dialog is dismissed. When
        // progressDialog is null the receipt starts directly. A bunt that is
        // neither IkpBunt nor IkfBunt leaves intent null, and nothing starts then.
        val dialog = progressDialog
        if (dialog != null) {
            dialog.dismissThen {
                intent?.let { startActivity(it, options.toBundle()) }
            }
        } else {
            intent?.let { startActivity(it, options.toBundle()) }
        }
    }

    override fun showError(e: Throwable) {
        ErrorDialogs.showError(this, e)
    }

    override fun showSuccess() {
        // Builds a "no invoice selected" alert with one OK button, shown through showDialog.
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.no_invoice_selected_error_title))
            .setMessage(getString(R.string.no_invoice_selected_error_body))
            .setPositiveButton(getString(R.string.common_action_ok), PrivateSendDialogClickListener(0))
            .create()
        showDialog(dialog, null)
    }

    /**
     * showEmpty shows the list's progress bar, and hideEmpty below hides it.
     */
    override fun showEmpty() = with(binding) {
        progressBar.show()
    }

    override fun hideEmpty() = with(binding) {
        progressBar.hide()
    }

    override fun showAlert(alert: AlertMessage?) {
        // Skipped while the fragment is not added, since the host activity is cast to
        // LockableActivity.
        if (isAdded) {
            kotlinx.coroutines.internal.AppHelpers.startSigningLogin(activity as LockableActivity, alert, true)
        }
    }

    override fun showFailure(t: Throwable) {
        ErrorDialogs.showError(this, t)
    }

    /**
     * Only RC_OTP_FLOW is handled. RESULT_OK sends the tasks selected at that moment,
     * RESULT_CANCELED is only logged, and any other result code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RC_OTP_FLOW) {
            when (resultCode) {
                Activity.RESULT_OK -> presenter.send(sendListAdapter.selectedTasks())
                Activity.RESULT_CANCELED -> Logger.debug("RC_OTP_FLOW - CANCELLED")
            }
        }
    }

    override fun showRetry() {
        if (progressDialogShown) {
            return
        }
        // The flag is set before the isAdded check, so a call made while detached still blocks
        // later calls until hideProgress runs.
        progressDialogShown = true

        if (isAdded) {
            if (progressDialog == null) {
                progressDialog = DemoDialogFragment.ProgressDialogFactory.create(
                    getString(R.string.authentication_progress_dialog_status_verifying_task),
                    false,
                    true,
                )
            }
            // The same instance is shown again only while it is not detached, under
            // PROGRESS_DIALOG_TAG, which hideProgress searches for.
            if (!progressDialog!!.isDetached) {
                progressDialog!!.showDialog(activity, parentFragmentManager, PROGRESS_DIALOG_TAG)
            }
            // Cancelling the dialog runs OnCancelDispatcher kind 0, which calls hideProgress here
            // and clears progressDialogShown.
            progressDialog!!.cancelListener = OnCancelDispatcher(this, 0)
        }
    }

    /**
     * Dismisses both the held dialog and any DemoDialogFragment found by tag in the activity's
     * manager. The second step reaches a dialog still on screen after onDestroyView cleared
     * progressDialog.
     */
    override fun hideProgress() {
        progressDialogShown = false
        progressDialog?.dismissDialog()
        val fragment = activity?.supportFragmentManager?.findFragmentByTag(PROGRESS_DIALOG_TAG)
        (fragment as? DemoDialogFragment)?.dismissDialog()
    }

    /** Run 300 ms after the receipt screen has started over this one: the progress dialog goes. */
    fun closeView() = hideProgress()

    override fun showMessage(autoStartToken: String) {
        val progressMessage = getString(R.string.authentication_bankid_status_launching_app)
        // While the BankID app launches, the dialog shows a new status and can no longer be
        // cancelled, so hideProgress cannot run from a cancel. If progressDialog is null, only the
        // BankID activity starts.
        progressDialog?.apply {
            updateStatus(progressMessage)
            setDialogCancelable(false)
        }
        startActivity(autoStartActivityLauncher.createIntent(requireContext(), autoStartToken), null)
    }

    /**
     * Failed shows an alert with a close button, SigningBlocked shows a notice dialog, and null or
     * any other result shows nothing.
     */
    override fun showSigningError(signingErrorStatus: SigningErrorHandler.SigningErrorResult?) {
        if (signingErrorStatus is SigningErrorHandler.SigningErrorResult.Failed) {
            val signingError = signingErrorStatus.signingError
            val title = getString(signingError.title)
            val message = getString(signingError.message)
            val context = requireContext()
            val builder = AlertDialogBuilder(context, R.style.Theme_Dialog_Alert)
            builder.setPositiveButton(
                context.getString(R.string.common_action_close),
                PrivateSendDialogClickListener(5),
            )
            builder.setTitle(title)
            builder.setMessage(message)
            builder.create().show()
        } else if (signingErrorStatus is SigningErrorHandler.SigningErrorResult.SigningBlocked) {
            val signingError = signingErrorStatus.signingError
            val title = getString(signingError.title)
            val message = getString(signingError.message)
            val context = requireContext()
            NoticeDialogs.show(context, title, message)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val appServices = BaseApplication.getComponentFrom(context)
        val appGraph = BaseApplication.getAppGraph(context)
        // The application must be an AccountsHostApplication, or this cast throws.
        val activity = requireActivity().application as AccountsHostApplication
        val activitySingletonComponent = activity.activitySingletonComponent()

        val dataComponent = BaseApplication.getDataComponent(context)
        val networkComponent = BaseApplication.getNetworkComponent(context)

        // Injection happens here, before onCreate, because onCreate uses presenter at once.
        DaggerPrivateSendViewComponent
            .builder()
            .appServices(appServices)
            .appGraph(appGraph)
            .activitySingletonComponent(activitySingletonComponent)
            .dataComponent(dataComponent)
            .networkComponent(networkComponent)
            .build()
            .inject(this)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Attaches the presenter to this view, the fragment lifecycle and the saved-state registry
        // under a fixed key.
        presenter.attach(this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
        registerLauncher(this, autoStartActivityLauncher)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_add_payment_option, menu)
    }

    /**
     * The add-task item opens the host's payment options anchored on the view with the item's id,
     * so the activity must implement PaymentOptionsHost. Every item returns false, so none is
     * marked as consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_payments_add_task -> (requireActivity() as PaymentOptionsHost)
                .showPaymentOptions(requireActivity().findViewById<View>(item.itemId), item.itemId, false)
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        taskList.run {
            adapter = sendListAdapter
            addItemDecoration(SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.margin)))
            layoutManager = LinearLayoutManager(context)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }

        // The host must be an AppCompatActivity, since this fragment's toolbar becomes its action
        // bar.
        with((activity as AppCompatActivity)) {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.let {
                it.setDisplayHomeAsUpEnabled(true)
                it.setTitle(R.string.bunt_title_private)
            }
        }

        toolbar.run {
            setTitleTextAppearance(context, R.style.TextAppearance_Headline)
        }
        // Sends the current selection directly. The OTP path in onActivityResult sends the
        // selection again after step-up.
        sendButton.setOnClickListener {
            presenter.send(sendListAdapter.selectedTasks())
        }
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, including when the BankID or receipt activity covers this screen.
        presenter.showProgress()
    }

    override fun openLogin(
        title: String?,
        message: String?,
        lastLoginType: SebPreferences.LoginType,
    ) {
        val context = requireContext()
        val positiveButtonText: String = context.getString(R.string.common_action_continue)
        // A null or empty title, for example "", falls back to otp_stepup_dialog_title, and the
        // message falls back the same way. After this both values are non-null.
        val title = if (TextUtils.isEmpty(title)) {
            getString(R.string.otp_stepup_dialog_title)
        } else {
            title
        }

        val message = if (TextUtils.isEmpty(message)) {
            getString(R.string.otp_stepup_dialog_message)
        } else {
            message
        }

        val negativeButtonText: String = context.getString(R.string.common_action_cancel)

        val stepUpDialog = StyledDialogFragment()
        // The dialog reads its texts and header image from these argument keys.
        val args = Bundle()
        title?.let { args.putString("arg_title", it) }
        message?.let { args.putString("arg_message", it) }
        args.putString("arg_positive", positiveButtonText)
        args.putString("arg_negative", negativeButtonText)
        args.putInt("arg_image", R.drawable.ic_dialog_header_sign)
        stepUpDialog.arguments = args
        // The listener is set on the instance and is not stored in the arguments.
        stepUpDialog.listener = listener
        stepUpDialog.show(childFragmentManager, "step_up_dialog")
        // Records the last login type by enum name together with the "bunt" context.
        LoginTypeTracker.track(lastLoginType.name, "bunt")
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so detaching it stops the long-lived adapter from keeping
        // the destroyed list.
        binding.taskList.adapter = null
        // Cleared so the next view's showRetry builds a new dialog.
        progressDialog = null
        super.onDestroyView()
    }

    companion object {

        private const val PROGRESS_DIALOG_TAG = "auth_progress_dialog"

        /**
         * Request code that the OTP flow result must carry for onActivityResult to act on it.
         */
        private const val RC_OTP_FLOW = 1234

        @JvmStatic
        fun startEditPayment(fragment: PrivateSendFragment?, task: BuntTask?) {
            // fragment must be non-null, and task must implement Parcelable, because it is cast
            // before being stored under "bunt_task" for EditPaymentActivity.
            val intent = Intent(fragment!!.context, EditPaymentActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("bunt_task", task as Parcelable)
            intent.putExtras(bundle)
            fragment.startActivity(intent, null)
        }
    }
}
