/*
 * Drives a payment entry screen in which a bottom sheet holding the payment form snaps between
 * expanded, collapsed and hidden, and hiding it reveals an OCR scanner child fragment laid behind
 * it. The injected presenter talks back through the AddPaymentView methods, while the form,
 * account picker and snackbar children call in through the listener interfaces. Sheet movement
 * flows from BottomSheetCallbackImpl into setUiState, which sets the toolbar title, creates or
 * pauses the scanner and invalidates the menu. Work that needs the form on screen is parked in
 * pendingRunnable until the sheet reports expanded. onCreate must inject the component and bind
 * the presenter before onViewCreated wires clicks to it, and exitWithAnimation runs at most once
 * per instance.
 */
package se.sollenia.core.app.payment.add

import addpayment.AddPaymentComponent
import addpayment.AddPaymentComponentImpl
import signingerror.SigningErrorDialogs as BlockedAlert
import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import backpress.BackPressHandler
import bankid.BankIdContract
import app.util.BaseFragment
import app.util.ErrorDialogs
import app.util.ViewUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import component.ComponentOwner
import confirmation.ConfirmationDialogFragment
import ui.dialog.DemoDialogFragment as AuthProgressDialog
import ui.dialog.StyledDialogFragment as InfoDialog
import events.AlertMessage
import injection.Injection
import javax.inject.Inject
import presenters.bindPresenter
import navigation.Navigation
import bunt.Bunt
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.analytics.trackers.StepUpTracker
import se.sollenia.analytics.trackers.TaskTracker
import se.sollenia.common.ui.extensions.runIfAdded
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.common.ui.view.TouchDownListener
import se.sollenia.common.util.FieldError
import se.sollenia.common.util.Link
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.core.app.otp.OtpFlowActivity
import se.sollenia.core.app.payment.accountpicker.AbsAccountPickerFragment
import se.sollenia.core.app.payment.accountpicker.AffiliateState
import se.sollenia.core.app.payment.accountpicker.DomesticTOFState
import se.sollenia.core.app.payment.form.AnchorViewProvider
import se.sollenia.core.app.payment.form.FormFieldView
import se.sollenia.core.app.payment.form.PaymentFormFragment
import se.sollenia.core.app.payment.ocr.OcrScannerFragment
import se.sollenia.core.app.payment.ocr.QRScanResult.SebQRInvoiceError
import se.sollenia.core.app.ui.NoOpAnimationListener
import se.sollenia.core.app.ui.SnappingBottomSheetBehavior
import se.sollenia.core.app.ui.dialog.PermissionRationaleDialog
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.core.base.databinding.FragmentAddPaymentBinding
import se.sollenia.lib.domain.payments.signing.SigningErrorHandler
import se.sollenia.model.mas.adapter.bunt.IkfBunt
import se.sollenia.model.mas.adapter.bunt.IkpBunt
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.model.mas.adapter.task.SebTask
import se.sollenia.signing.SigningWebViewFragment
import se.sollenia.ungdom.R
import timber.log.Timber
import viewbinding.viewBinding

/**
 * Implements the listener interfaces of the form, the account picker and the snackbar, so that
 * those children, and the presenter through AddPaymentView, all call back into this one fragment.
 */
class AddPaymentFragment : BaseFragment(R.layout.fragment_add_payment), AddPaymentView, BackPressHandler,
    BuntSnackbar.Listener, PaymentFormFragment.PaymentComponentCallbacks,
    AbsAccountPickerFragment.RecipientListener, ComponentOwner,
    AbsAccountPickerFragment.CloseListener, PaymentFormFragment.OnPaymentFormErrorListener,
    AnchorViewProvider {

    @Inject
    lateinit var preferences: SebPreferences
    /**
     * Created on first use in showProgress and reused afterwards. It is dismissed by hideProgress
     * and exitWithAnimation, and showInvoice waits for its dismissal before leaving the screen.
     */
    private var authProgressDialog: AuthProgressDialog? = null
    /**
     * Held on the instance, not the view, so it stays false when the view is rebuilt.
     * onViewCreated then skips the reveal animation and opens the scanner straight away.
     */
    private var firstLaunch: Boolean = true
    /**
     * Set when the STATE_HIDDEN branch asks for the camera and cleared in
     * onRequestPermissionsResult. Repeated hidden-state callbacks therefore raise at most one
     * permission request at a time.
     */
    @JvmField var cameraPermissionRequested = false
    /**
     * Non-null while a scanner child is attached: showOcrScanner assigns it and exitWithAnimation
     * clears it after removing the fragment.
     */
    internal var ocrScannerFragment: OcrScannerFragment? = null
    var paymentFormFragment: PaymentFormFragment? = null
    /**
     * Holds a single slot, so a second runWhenExpanded call made before the sheet expands replaces
     * the first action. The STATE_EXPANDED callback runs it and then clears it.
     */
    private var pendingRunnable: Runnable? = null
    /**
     * Read and reset to false by onAccountPickerClosed. When it is true at that moment, the sheet
     * is hidden so the scanner shows again.
     */
    internal var hideOnResume: Boolean = false
    internal var accountPickerFragment: AbsAccountPickerFragment? = null
    /**
     * Set once by exitWithAnimation. It turns later exit calls into no-ops and makes onBackPressed
     * ignore presses during the exit animation.
     */
    private var exiting: Boolean = false
    override var anchorView: View? = null
    /**
     * Taken from the SHOW_SCANNER argument in onCreate, with false when the argument is absent.
     */
    internal var scanPending: Boolean = false
    private var bottomSheetCallback: BottomSheetCallbackImpl? = null
    /**
     * Built the first time a QR error arrives and reused after that, so later errors only replace
     * its title and message.
     */
    private var errorDialog: AlertDialog? = null
    /**
     * Posts to the main looper so the delayed loading runnable can reach the snackbar view.
     */
    private val loadingHandler = Handler(Looper.getMainLooper())
    /**
     * The view check is needed because the runnable fires after a delay and the view may have been
     * destroyed by then.
     */
    private val showLoadingRunnable = Runnable { if (view != null) binding.buntSnackbar.showLoading() }

    /**
     * Last state given to setUiState, and null before the first one. setUiState compares against
     * it to detect leaving the scanner and to decide on menu invalidation.
     */
    private var currentState: UiState? = null
    /**
     * While true, expandBottomSheet does nothing. Reaching STATE_HIDDEN resets it to false.
     */
    private var expandSuppressed: Boolean = false

    @Inject
    internal lateinit var presenter: AddPaymentPresenter
    /**
     * Passed to each new scanner under "saved_current_scan_mode". exitWithAnimation copies the
     * scanner's currentScanMode back into it before removing the scanner.
     */
    private var scanMode = 1

    val binding by viewBinding(FragmentAddPaymentBinding::bind)

    /**
     * Lazy because it needs a context. It is first read by component.inject in onCreate, after the
     * fragment is attached.
     */
    override val component: AddPaymentComponent by lazy {
        AddPaymentComponentImpl(
            BaseApplication.coreComponent(requireContext()),
            BaseApplication.accountsComponent(requireContext()),
            BaseApplication.signingComponent(requireContext()),
            BaseApplication.getComponentFrom(requireContext())
        )
    }

    /**
     * Bound to this fragment in onCreate, and used by showTitle to build the intent that starts
     * authentication from a start token.
     */
    private val bankIdLauncher = BankIdContract()
    /**
     * Kept in a field so the same listener can be put back on a restored confirmation dialog in
     * onCreate.
     */
    private val commitDeleteListener = ConfirmationDialogFragment.Listener { exitWithAnimation() }

    /**
     * commitAllowingStateLoss lets the removal go through even after the host state has been
     * saved, where a plain commit would throw.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        paymentFormFragment?.let {
            childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
    }

    /**
     * Always returns true, so the activity never handles back itself. From the scanner (sheet
     * hidden), back collapses the sheet. Otherwise it exits, after a confirmation when the form
     * holds data.
     */
    override fun onBackPressed(): Boolean {

        val bottomSheetBehavior = SnappingBottomSheetBehavior.from(binding.bottomSheet)

        if (bottomSheetBehavior.state == STATE_HIDDEN) {
            bottomSheetBehavior.setState(STATE_COLLAPSED)
        } else if (!exiting) {
            // The confirmation appears when either check is true. A form whose state reports dirty
            // is enough, so leaving edits needs the Clear button, which calls
            // commitDeleteListener.
            if (presenter.formPresenter.isTaskValid(SebTask()) || paymentFormFragment?.formState()?.isDirty == true) {
                ConfirmationDialogFragment.newInstance(
                    getString(R.string.payment_add_dialog_cancel_title),
                    getString(R.string.payment_add_dialog_cancel_body),
                    getString(R.string.common_action_clear),
                    getString(R.string.common_action_cancel),
                    commitDeleteListener
                ).show(activity, COMMIT_DELETE)
            } else {
                exitWithAnimation()
            }
        }
        // Returned even while exiting, so back presses during the exit animation are swallowed.
        return true
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.track("new-task")
    }

    /**
     * Only the camera request is handled here. On grant the scanner path reruns; on denial a
     * rationale dialog appears and the form comes back into view.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        if (requestCode != CAMERA_REQUEST_CODE) {
            return
        }
        // Cleared first so a later move into STATE_HIDDEN can ask again.
        cameraPermissionRequested = false

        val bottomSheetBehavior = SnappingBottomSheetBehavior.from(binding.bottomSheet)

        // The size check guards grantResults[0]. An interrupted request comes back with empty
        // arrays, fails that check and is treated as a denial.
        if (permissions.size == 1 && permissions[0] == Manifest.permission.CAMERA && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // An already hidden sheet would not change state again, so the callback is called
            // directly to rerun the hidden-state logic, which now finds the permission granted and
            // opens the scanner.
            if (bottomSheetBehavior.state == STATE_HIDDEN) {
                bottomSheetCallback?.onStateChanged(
                    binding.bottomSheet,
                    STATE_HIDDEN
                )
            } else {
                bottomSheetBehavior.setState(STATE_HIDDEN)
            }
        } else {
            // No rationale while the permission is still denied right after a request is the
            // platform's sign that it can no longer be asked for. In that case the dialog offers
            // the app settings instead of another prompt.
            val showAppSettingsButton = !shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) &&
                    ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.CAMERA,
                    ) == PackageManager.PERMISSION_DENIED
            if (showAppSettingsButton) {
                val dialog = PermissionRationaleDialog.Builder(requireContext()).apply {
                    setTitle(R.string.permission_denied_dialog_title)
                    setBody(R.string.camera_permission_denied_dialog_body)
                    setPositiveButton(R.string.permission_denied_dialog_positive_button)
                    setNegativeButton(R.string.permission_dialog_negative_button)
                }.build().apply {
                    listener = OpenAppSettingsListener(this@AddPaymentFragment)
                }
                dialog.showNow(parentFragmentManager, null)
            } else {
                val dialog = PermissionRationaleDialog.Builder(requireContext()).apply {
                    setTitle(R.string.payment_ocr_permission_dialog_title)
                    setBody(R.string.payment_ocr_permission_dialog_body)
                    setPositiveButton(R.string.common_action_activate)
                    setNegativeButton(R.string.permission_dialog_negative_button)
                    iconResId = R.drawable.ocr_info_photo
                }.build().apply {
                    listener = CameraPermissionListener(this@AddPaymentFragment)
                }
                dialog.showNow(parentFragmentManager, null)
            }

            // Collapsing brings the form back, since the scanner cannot run without the camera.
            bottomSheetBehavior.setState(STATE_COLLAPSED)
        }
    }

    /**
     * Home goes through the activity's back handling, so the toolbar arrow behaves like
     * onBackPressed. Returning false leaves the item to other handlers as well.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
        }
        return false
    }

    /**
     * Switches the progress dialog to a launching status and makes it non-cancelable while the
     * external authentication app starts from the intent built for autoStartToken.
     */
    override fun showTitle(autoStartToken: String) {
        val status = getString(R.string.authentication_bankid_status_launching_app)
        authProgressDialog?.run {
            setStatus(status)
            isCancelable = false
        }
        val bankIdIntent: Intent = bankIdLauncher.createIntent(requireContext(), autoStartToken)
        startActivity(bankIdIntent, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After recreation the fragment manager restores the confirmation dialog without its
        // listener lambda, so the listener is put back here.
        if (savedInstanceState != null) {
            (fragmentManager?.findFragmentByTag(COMMIT_DELETE) as? ConfirmationDialogFragment)?.listener = commitDeleteListener
        }

        scanPending = requireArguments().getBoolean(SHOW_SCANNER, false)
        // Injection must come before bindPresenter, because presenter is a lateinit filled by
        // component.inject.
        component.inject(this)
        bindPresenter(presenter, this, lifecycle, savedStateRegistry, SAVED_PRESENTER_STATE)

        Injection.bindContract(this, bankIdLauncher)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The form fragment is declared in the layout, so it is looked up by id rather than added
        // here.
        paymentFormFragment = childFragmentManager.findFragmentById(R.id.paymentForm) as? PaymentFormFragment
        paymentFormFragment?.callbacks = this

        setHasOptionsMenu(true)

        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)

        // The error panel stays hidden until showServiceMissing makes it visible.
        binding.paymentError.errorLayout.visibility = View.GONE

        binding.addPaymentButton.text = getString(R.string.payment_add_button)

        // retrieve the SnappingBottomSheetBehavior using the layout_behavior defined in the layout resource
        val bottomSheetBehavior: SnappingBottomSheetBehavior<*> =
            SnappingBottomSheetBehavior.from(binding.bottomSheet)
        // Kept in a field so that showOcrScanner and onRequestPermissionsResult can call
        // onStateChanged directly without waiting for a real state change.
        bottomSheetCallback = BottomSheetCallbackImpl()
        bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback)

        // By default the sheet is collapsed
        bottomSheetBehavior.setState(STATE_COLLAPSED)
        binding.ocrHint.setOnClickListener { showOcrScanner() }

        binding.buntSnackbar.listener = this

        // On the first view, a pre-draw listener reveals the sheet. When the view is rebuilt
        // later, the scanner starts at once and the UI is set to collapsed.
        if (firstLaunch) {
            firstLaunch = false
            this.view?.viewTreeObserver?.addOnPreDrawListener(SheetRevealPreDrawListener(this))
        } else {
            showOcrScanner()
            setUiState(UiState.CollapsedState())
        }

        // Any touch that starts on the sheet closes the soft keyboard.
        binding.bottomSheet.setOnTouchListener(object : TouchDownListener() {
            override fun onTouchDown() {
                hideKeyboard()
            }
        })

        binding.addPaymentButton.setOnClickListener { presenter.formPresenter.submitPayment() }
        binding.scanButton.setOnClickListener { hideSheet() }
    }

    /**
     * canDismissSheet is cleared so that onSlide during this programmatic expansion leaves the
     * keyboard open. The next collapsed or expanded state sets it back.
     */
    override fun expandBottomSheet() {
        if (!expandSuppressed) {
            canDismissSheet = false
            SnappingBottomSheetBehavior.from(binding.bottomSheet).setState(STATE_EXPANDED)
        }
    }

    /** [expandBottomSheet] under the name DispatchRunnable 21 calls. */
    fun expandSheet() = expandBottomSheet()

    override fun runWhenFormVisible(action: Runnable) {
        runWhenExpanded(action)
    }

    /**
     * When canDismissSheet is false an expansion is still under way, so only the flag is restored
     * and the keyboard stays as it is. The picker references are cleared and the sheet is hidden
     * if hideOnResume asked for it.
     */
    override fun onAccountPickerClosed() {
        if (canDismissSheet) {
            hideKeyboard()
        } else {
            canDismissSheet = true
        }
        accountPickerFragment = null
        // The activity's fragment reference is only touched while this fragment is attached.
        if (isAdded) {
            (activity as? AddPaymentActivity)?.fragment = null

            if (hideOnResume) {
                hideSheet()
            }
        }
        // Reset whether or not it was acted on, so the request applies to one picker close only.
        hideOnResume = false
    }

    /**
     * Controls whether onSlide and onAccountPickerClosed hide the keyboard. It is false only from
     * expandBottomSheet until the next collapsed or expanded state.
     */
    private var canDismissSheet = true

    /**
     * Does nothing while the activity content is AffiliateState or DomesticTOFState. Otherwise it
     * focuses the field and opens the alternate account picker once the sheet is expanded.
     */
    override fun onTaskSenderEdited(task: SebTask, field: FormFieldView) {
        if ((activity as? AddPaymentActivity)?.getContentFragment() is AffiliateState) {
            return
        }

        if ((activity as? AddPaymentActivity)?.getContentFragment() is DomesticTOFState) {
            return
        }

        hideKeyboard()
        field.requestFocus()

        runWhenExpanded(ShowAlternateAccountPickerRunnable(this, field, task))
    }

    /**
     * Same early returns as onTaskSenderEdited. It also expands the snackbar if it is collapsed,
     * then opens the account picker once the sheet is expanded.
     */
    override fun onTaskReceiverEdited(task: SebTask, field: FormFieldView) {
        if ((activity as? AddPaymentActivity)?.getContentFragment() is DomesticTOFState) {
            return
        }

        if ((activity as? AddPaymentActivity)?.getContentFragment() is AffiliateState) {
            return
        }

        if (!binding.buntSnackbar.isExpanded) {
            binding.buntSnackbar.toggle()
        }

        hideKeyboard()
        field.requestFocus()

        runWhenExpanded(ShowAccountPickerRunnable(this, field, task))
    }

    /**
     * Returns the summary to the caller as result extras and finishes the activity.
     */
    override fun onSummaryClick(summary: BuntSummary) {
        val intent = Intent().apply {
            putExtra("CAN_QUICK_SIGN", summary.canQuickSign)
            // True only when at least one task needs authorisation and none go without it. For
            // example, counts of 2 and 0 give true, 2 and 1 give false, and 0 and 0 give false.
            putExtra(
                "ALL_TASKS_NEED_AUTHORISATION",
                summary.authorisationRequiredCount > 0 && summary.noAuthorisationCount == 0
            )
        }
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    /**
     * Signing is also started again from onActivityResult after a successful OTP flow.
     */
    override fun onSendClick() {
        presenter.signBunt()
    }

    override fun onBuntClick() {
        binding.buntSnackbar.toggle()
        presenter.getBuntSummary()
    }

    override fun onRecipientSelected(recipient: SebRecipient?) {
        paymentFormFragment?.onRecipientSelected(recipient)
    }

    override fun getStatusBarColor(): Int = R.color.status_bar

    override fun getTranslucentTheme(): Resources.Theme {
        return ContextThemeWrapper(context, R.style.Theme_Seb_Translucent).theme
    }

    override fun onFieldChanged(error: FieldError) {}

    /**
     * The loading indicator appears only after HIDE_BUNT_SNACKBAR_ANIMATION_DELAY (300 ms). If
     * hideLoading runs at 200 ms, it removes the pending runnable and nothing is shown.
     */
    override fun showLoading() {
        loadingHandler.postDelayed(showLoadingRunnable, HIDE_BUNT_SNACKBAR_ANIMATION_DELAY)
    }

    override fun hideLoading() {
        loadingHandler.removeCallbacks(showLoadingRunnable)
        // Exceptions from reaching the snackbar without a view are logged as warnings instead of
        // crashing.
        try {
            binding.buntSnackbar.hideLoading()
        } catch (e: Exception) {
            Timber.w(e, "Tried to run an animation while the view didn't exist")
        }
    }

    /**
     * Disables the add button and snackbar buttons so a task cannot be submitted twice while
     * verification runs. Cancelling the dialog calls hideProgress, which enables them again.
     */
    override fun showProgress() {
        binding.addPaymentButton.isEnabled = false
        binding.buntSnackbar.setButtonsEnabled(false)
        if (isAdded) {
            if (authProgressDialog == null) {
                authProgressDialog = AuthProgressDialog.newInstance(
                    getString(R.string.authentication_progress_dialog_status_verifying_task),
                    false,
                    true
                )
            }

            authProgressDialog?.show(
                activity, fragmentManager,
                AUTH_PROGRESS_DIALOG
            )
            authProgressDialog?.cancelCallback = { hideProgress() }
        }
    }

    override fun setAddPaymentButtonEnabled(enabled: Boolean) {
        binding.addPaymentButton.isEnabled = enabled
    }

    override fun submitTask(task: SebTask) = presenter.submitTask(task)

    override fun hideProgress() {
        binding.addPaymentButton.isEnabled = true
        binding.buntSnackbar.setButtonsEnabled(true)
        authProgressDialog?.dismiss()
    }

    /**
     * An empty or null title or message falls back to the default step-up strings. Choosing the
     * positive button starts the OTP flow under RC_OTP_FLOW, and onActivityResult then signs on
     * success.
     */
    override fun showConfirmation(title: String?, message: String?) {
        val context = requireContext()
        val positiveText = context.getString(R.string.common_action_continue)
        val dialogTitle = if (TextUtils.isEmpty(title)) getString(R.string.otp_stepup_dialog_title) else title
        val dialogMessage = if (TextUtils.isEmpty(message)) getString(R.string.otp_stepup_dialog_message) else message
        val negativeText = context.getString(R.string.common_action_cancel)
        val dialog = InfoDialog()
        dialog.arguments = Bundle().apply {
            if (dialogTitle != null) {
                putString("arg_title", dialogTitle)
            }
            if (dialogMessage != null) {
                putString("arg_message", dialogMessage)
            }
            putString("arg_positive", positiveText)
            putString("arg_negative", negativeText)
            putInt("arg_image", R.drawable.ic_dialog_header_sign)
        }
        dialog.listener = object : InfoDialog.DialogListener {
            override fun onPositive() {
                startActivityForResult(OtpFlowActivity.IntentFactory.createIntent(requireContext()), RC_OTP_FLOW)
            }

            override fun onNegative() {}

            override fun onCancel() {}
        }
        dialog.show(childFragmentManager, "step_up_dialog")
        // Records the step-up prompt together with the name of the stored login type.
        StepUpTracker.track(preferences.loginType.name, "bunt-preview")
    }

    /**
     * Each error code maps to its own title and message pair, except that the three format,
     * version and unknown-type codes share the generic pair.
     */
    override fun showQrError(error: SebQRInvoiceError.ErrorCode) {
        val (alertTitle, alertMessage) = when (error) {
            SebQRInvoiceError.ErrorCode.UNEXPECTED_FORMAT,
            SebQRInvoiceError.ErrorCode.UNSUPPORTED_USING_QR_VERSION,
            SebQRInvoiceError.ErrorCode.UNSUPPORTED_INVOICE_TYPE_UNKNOWN -> getString(R.string.error_qr_scan_generic_title) to
                    getString(R.string.error_qr_scan_generic)

            SebQRInvoiceError.ErrorCode.UNSUPPORTED_INVOICE_TYPE_CASH_PAID_INVOICE ->
                getString(R.string.error_qr_scan_cash_invoice_title) to
                        getString(R.string.error_qr_scan_cash_invoice)

            SebQRInvoiceError.ErrorCode.UNSUPPORTED_INVOICE_TYPE_CREDIT_INVOICE ->
                getString(R.string.error_qr_scan_credit_invoice_title) to
                        getString(R.string.error_qr_scan_credit_invoice)

            SebQRInvoiceError.ErrorCode.UNSUPPORTED_TYPE_FOREIGN_PAYMENT ->
                getString(R.string.error_qr_scan_foreign_payment_title) to
                        getString(R.string.error_qr_scan_foreign_payment)

            SebQRInvoiceError.ErrorCode.UNSUPPORTED_PAYMENT_TYPE ->
                getString(R.string.error_qr_scan_unsupported_title) to
                        getString(R.string.error_qr_scan_unsupported)

            SebQRInvoiceError.ErrorCode.INDICATES_SWISH_PAYMENT ->
                getString(R.string.error_qr_scan_swish_not_supported_title) to
                        getString(R.string.error_qr_scan_swish_not_supported)
        }

        // The dismiss listener is set only once, on the shared dialog, and it resumes scanning
        // whenever any QR error dialog closes.
        if (errorDialog == null) {
            errorDialog = MaterialAlertDialogBuilder(
                requireContext(), R.style.Theme_Dialog_Alert
            ).apply {
                setOnDismissListener {
                    ocrScannerFragment?.setScanning(true)
                }
                setPositiveButton(
                    getString(R.string.common_action_ok)
                ) { dialog, _ ->
                    dialog.dismiss()
                }
            }.create()
        }

        errorDialog?.run {
            setTitle(alertTitle)
        }
        errorDialog?.run {
            setMessage(alertMessage)
        }

        // Scanning is paused only when the dialog is actually shown. If it is already on screen,
        // the new text replaces the old in place and nothing else happens.
        if (errorDialog?.isShowing == false) {
            errorDialog?.show()
            ocrScannerFragment?.setScanning(false)
        }
    }

    /**
     * While the snackbar is expanded, the call re-posts itself every 750 ms and shows the summary
     * once the snackbar is no longer expanded.
     */
    override fun showQrResult(summary: BuntSummary) {
        if (binding.buntSnackbar.isExpanded) {
            binding.buntSnackbar.postDelayed({ showQrResult(summary) }, 750)
        } else {
            binding.buntSnackbar.showSummary(summary)
        }
    }

    /**
     * Tracks whether the task was the first or last added, then plays the drop animation. Failures
     * such as a view that is gone are logged rather than thrown.
     */
    override fun showTask(task: SebTask, isFirst: Boolean, isLast: Boolean) {
        TaskTracker.trackTaskAdded(task, isFirst, isLast)
        try {
            runDropAnimation(binding.bottomSheet, binding.coordinator)
        } catch (e: Exception) {
            Timber.w(e, "Tried to run an animation while the view didn't exist")
        }
    }

    /**
     * Picks a receipt intent by the concrete type of receipt, then starts it with a short fade
     * only after the progress dialog has been dismissed.
     */
    override fun showInvoice(receipt: Bunt) {

        val intent: Intent? = when (receipt) {
            is IkpBunt -> Injection.appComponent(this).receiptRouter().ikpReceiptIntent(
                requireActivity(),
                receipt
            )
            is IkfBunt -> Injection.appComponent(this).receiptRouter().ikfReceiptIntent(
                requireActivity(), receipt
            )
            else -> null
        }

        val options = ActivityOptions.makeCustomAnimation(
            context, R.anim.fade_in_short, R.anim.delay_short
        )

        // Checks isAdded again because the runnable runs after the dismissal, by which time the
        // fragment may have been removed.
        val runnable = Runnable {
            if (isAdded) {
                startActivity(intent!!, options.toBundle())
                activity?.let {
                    ActivityCompat.finishAfterTransition(it)
                }
            }
        }

        authProgressDialog?.dismissAndRun(runnable)
    }

    /**
     * Failed results get a plain dialog with a Close button, SigningBlocked results go to
     * BlockedAlert, and any other result shows nothing.
     */
    override fun showSigningError(signingErrorStatus: SigningErrorHandler.SigningErrorResult) {
        if (signingErrorStatus is SigningErrorHandler.SigningErrorResult.Failed) {
            val error = signingErrorStatus.signingError

            val title = getString(error.title)
            val message = getString(error.message)
            val context = requireContext()

            MaterialAlertDialogBuilder(context, R.style.Theme_Dialog_Alert)
                .setPositiveButton(context.getString(R.string.common_action_close)) { dialog, _ ->
                    dialog.dismiss()
                }
                .setTitle(title)
                .setMessage(message)
                .create()
                .show()
        } else if (signingErrorStatus is SigningErrorHandler.SigningErrorResult.SigningBlocked) {
            val block = signingErrorStatus.signingError
            val title = getString(block.title)
            val message = getString(block.message)

            BlockedAlert.show(requireContext(), title, message)
        }
    }

    override fun launchContract(url: Link) {
        Navigation.openLink(activity, this, url)
    }

    /**
     * Only an AddPaymentActivity host shows the web view. It also records the fragment as its
     * current fragment, which onAccountPickerClosed clears.
     */
    override fun showMessage(href: String) {
        val fragment = SigningWebViewFragment.newInstance(href)

        (activity as? AddPaymentActivity)?.let {
            it.fragment = fragment
            Navigation.showFragment(it, fragment)
        }
    }

    /**
     * Starts the signing login for the event only while attached and only when the host is a
     * LockableActivity.
     */
    override fun showAccounts(event: AlertMessage) {
        if (isAdded) {
            (activity as? LockableActivity)?.let {
                kotlinx.coroutines.internal.AppHelpers.startSigningLogin(it, event, false)
            }
        }
    }

    override fun onError(t: Throwable) {
        ErrorDialogs.showError(this, t)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the OTP request is handled. RESULT_OK signs again, a cancellation is only logged,
        // and other result codes are ignored.
        if (requestCode == RC_OTP_FLOW) {
            if (resultCode != Activity.RESULT_OK) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    Timber.d("RC_OTP_FLOW - CANCELLED")
                }
            } else {
                presenter.signBunt()
            }
        }
    }

    override fun showServiceMissing() {
        // Both reads only verify that the preferences were injected
        preferences
        preferences
        // Fills the error panel hidden in onViewCreated with the service-missing image and texts,
        // then shows it.
        binding.paymentError.scanButtonImage.setImageResource(R.drawable.ic_payment_service_missing)
        binding.paymentError.titleView.setText(R.string.payment_service_missing_title)
        binding.paymentError.messageView.setText(R.string.payment_service_missing_message)
        binding.paymentError.errorLayout.visibility = View.VISIBLE
    }

    override fun setRecipient(recipient: SebRecipient?) {
        paymentFormFragment?.setRecipient(recipient)
    }

    /**
     * Turns snapping sheet states and slide offsets into UiState changes. It also handles the
     * camera request and the keyboard, and runs any action waiting for expansion.
     */
    private inner class BottomSheetCallbackImpl : SnappingBottomSheetBehavior.BottomSheetCallback() {

        override fun onStateChanged(view: View, newState: Int) {
            // Ignored when detached, because the permission request and the action bar both need a
            // host.
            if (!isAdded) return

            when (newState) {
                STATE_HIDDEN -> {
                    hideKeyboard()
                    // The camera is requested once per hidden episode. The scanner state is set
                    // anyway, and its showOcrScanner call returns early until the permission is
                    // granted.
                    if (hasCameraPermission() != PackageManager.PERMISSION_GRANTED && !cameraPermissionRequested) {
                        cameraPermissionRequested = true
                        requestPermissions(
                            arrayOf(Manifest.permission.CAMERA),
                            CAMERA_REQUEST_CODE
                        )
                    }
                    setUiState(UiState.ScannerState())
                    if (!binding.buntSnackbar.isExpanded) {
                        binding.buntSnackbar.toggle()
                    }
                    // Reaching the scanner clears the suppression, so the next expandBottomSheet
                    // call works again.
                    expandSuppressed = false
                }
                STATE_COLLAPSED -> {
                    setUiState(UiState.CollapsedState())
                    canDismissSheet = true
                }
                STATE_EXPANDED -> {
                    // The waiting action runs before the state switch and is cleared, so it runs
                    // exactly once.
                    pendingRunnable?.run()
                    pendingRunnable = null
                    setUiState(UiState.ExpandedState())
                    canDismissSheet = true
                }
                else -> {
                }
            }
        }

        /**
         * The offset decides the state. For example, 0.4 gives ExpandedState, 0.0 gives
         * CollapsedState and -0.2 gives ScannerState, the last being a sheet moving below
         * collapsed toward hidden.
         */
        override fun onSlide(view: View, f1: Float) {

            if (canDismissSheet) {
                hideKeyboard()
            }

            setUiState(
                when {
                    f1 > 0 -> UiState.ExpandedState(f1)
                    f1 == 0.0f -> UiState.CollapsedState(f1)
                    else -> UiState.ScannerState(f1)
                }
            )
        }
    }

    /**
     * Hiding the sheet is what opens the scanner, through the STATE_HIDDEN branch of the callback.
     */
    internal fun hideSheet() {
        val behavior = SnappingBottomSheetBehavior.from(binding.bottomSheet)
        behavior.setState(STATE_HIDDEN)
    }

    /**
     * Adds a new scanner child, restoring scanMode and using the presenter as its listener, then
     * brings the UI in line with the current sheet state. Without a context or the camera
     * permission it does nothing.
     */
    internal fun showOcrScanner() {
        if (context == null) {
            return
        }

        if (hasCameraPermission() != PackageManager.PERMISSION_GRANTED) {
            return
        }

        val scanner = OcrScannerFragment().apply {
            arguments = Bundle().apply { putInt("saved_current_scan_mode", scanMode) }
        }
        // Assigned before the callback below runs, so that setUiState finds a scanner and resumes
        // it rather than calling this method again.
        ocrScannerFragment = scanner
        scanner.listener = presenter
        childFragmentManager.beginTransaction().add(
            R.id.scannerView, ocrScannerFragment!!
        ).commit()
        // The callback is called at once if layout has settled. Otherwise it is called once after
        // the next layout change, and the listener removes itself at that point.
        if (binding.coordinator.isLaidOut && !binding.coordinator.isLayoutRequested) {
            val bottomSheet = binding.bottomSheet
            val behavior = SnappingBottomSheetBehavior.from(bottomSheet)
            bottomSheetCallback?.onStateChanged(bottomSheet, behavior.state)
        } else {
            binding.coordinator.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    val bottomSheet = binding.bottomSheet
                    val behavior = SnappingBottomSheetBehavior.from(bottomSheet)
                    bottomSheetCallback?.onStateChanged(bottomSheet, behavior.state)
                }
            })
        }
    }

    /**
     * Returns the PackageManager permission constant, which callers compare with
     * PERMISSION_GRANTED.
     */
    private fun hasCameraPermission(): Int {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
    }

    /**
     * When the drop animation ends, removes the bitmap copy, but only while the fragment is still
     * added.
     */
    private class DropAnimationListener(val fragment: AddPaymentFragment, val copy: ImageView) :
        NoOpAnimationListener() {
        override fun onAnimationEnd(animation: Animation) {
            try {
                fragment.runIfAdded(DropAnimationEndAction(fragment, copy))
            } catch (e: Exception) {
                Timber.w(e, "Tried to run an animation while the view didn't exist")
            }
        }

    }

    /**
     * Removes the copy at once if the coordinator's layout has settled. Otherwise removal is left
     * to a RemoveViewOnLayoutListener attached to the coordinator.
     */
    private class DropAnimationEndAction(
        fragment: AddPaymentFragment,
        copy: ImageView
    ) : () -> Unit {
        val fragment: AddPaymentFragment = fragment
        val copy: ImageView = copy

        override fun invoke() {
            fragment.binding.coordinator.run {
                if (isLaidOut && !isLayoutRequested) {
                    fragment.binding.coordinator.removeView(copy)
                } else {
                    addOnLayoutChangeListener(RemoveViewOnLayoutListener(fragment, copy))
                }
            }
        }
    }

    /**
     * Draws the sheet into a bitmap and puts it in an ImageView at the sheet's offset inside the
     * coordinator, then plays R.anim.drop on that copy while the real sheet stays in place.
     */
    private fun runDropAnimation(bottomSheet: NestedScrollView, coordinator: CoordinatorLayout) {
        val animation = AnimationUtils.loadAnimation(context, R.anim.drop)
        // Costs 4 bytes per pixel, so a 1080×1600 sheet needs 6,912,000 bytes. A zero width or
        // height makes createBitmap throw, and showTask catches that.
        val viewBitmap = Bitmap.createBitmap(bottomSheet.width, bottomSheet.height, Bitmap.Config.ARGB_8888)
        bottomSheet.draw(Canvas(viewBitmap))
        val copy = ImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(bottomSheet.width, bottomSheet.height)
            y = ViewUtils.getOffsetY(bottomSheet, coordinator).toFloat()
            x = ViewUtils.getOffsetX(
                bottomSheet,
                coordinator
            ).toFloat()
            elevation = bottomSheet.elevation
            setImageBitmap(viewBitmap)
            // Raises the copy above the add button so the falling image is drawn over it.
            elevation = binding.addPaymentButton.elevation + 1
        }
        coordinator.addView(copy)

        animation.setAnimationListener(
            DropAnimationListener(
                this,
                copy
            )
        )
        copy.startAnimation(animation)
    }

    /**
     * Runs action at once when the sheet is expanded. Otherwise it stores action in the single
     * pendingRunnable slot and asks for expansion, and the callback runs it on STATE_EXPANDED.
     */
    private fun runWhenExpanded(action: Runnable) {
        val bottomSheetBehavior = SnappingBottomSheetBehavior.from(binding.bottomSheet)
        if (bottomSheetBehavior.state == STATE_EXPANDED) {
            action.run()
        } else {
            pendingRunnable = action
            bottomSheetBehavior.setState(STATE_EXPANDED)
        }
    }

    /** The clear dialog's confirm button (DialogButtonListener): the form is discarded, as commitDeleteListener does. */
    fun onDialogConfirmed() = exitWithAnimation()

    /**
     * Dismisses the progress dialog, stores the scanner's mode and removes the scanner. It then
     * collapses the snackbar and spends 300 ms sliding the sheet down by its height while fading
     * the toolbar and the hint, before finishing the activity.
     */
    fun exitWithAnimation() {
        if (exiting) {
            return
        }

        exiting = true
        authProgressDialog?.run { dismiss() }
        hideKeyboard()

        val scanner = ocrScannerFragment
        if (scanner != null) {
            // Saved so that a scanner created later on this instance starts in the same mode.
            scanMode = scanner.currentScanMode
            childFragmentManager.beginTransaction()
                .remove(ocrScannerFragment!!)
                .commit()
            ocrScannerFragment = null
        }

        if (binding.buntSnackbar.isExpanded) {
            binding.buntSnackbar.toggle()
        }

        val animator = AnimatorSet().apply {
            interpolator = com.melsanor.apputils.appcompat.ui.Interpolators.DEFAULT
            duration = 300L
            val toolbarFade = ObjectAnimator.ofFloat(binding.toolbar, View.ALPHA, 1f, 0f)
            val ocrHintFade = ObjectAnimator.ofFloat(binding.ocrHint, View.ALPHA, 1f, 0f)
            playTogether(
                ObjectAnimator.ofFloat(
                    binding.bottomSheet,
                    View.TRANSLATION_Y,
                    0f,
                    (binding.bottomSheet.height.toFloat())
                ),
                toolbarFade,
                ocrHintFade
            )
        }

        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // If the view is already gone, the activity is not finished from here.
                val fragmentView = view ?: return
                fragmentView.alpha = 0f
                activity?.finish()
                // Empty transitions keep the system from animating a screen that this animation
                // has already cleared.
                activity?.overridePendingTransition(R.anim.empty, R.anim.empty)
            }
        })
        animator.start()
    }

    fun hideKeyboard() {
        ViewUtils.hideKeyboard(activity)
    }

    // The slide offset passed to the states is accepted but not stored
    sealed class UiState {

        /**
         * Used while the sheet is hidden or moving below collapsed, which is when the scanner is
         * visible.
         */
        class ScannerState() : UiState() {
            constructor(offset: Float) : this()
        }

        /**
         * Used while the sheet is expanded or sliding above collapsed.
         */
        class ExpandedState() : UiState() {
            constructor(offset: Float) : this()
        }

        /**
         * Used at the resting collapsed position, where the slide offset is zero.
         */
        class CollapsedState() : UiState() {
            constructor(offset: Float) : this()
        }
    }

    /**
     * Updates the title and the scanner for the change between states, then records newState and
     * may invalidate the options menu.
     */
    internal fun setUiState(newState: UiState) {

        // The options menu is invalidated on the very first state and whenever the new state has
        // a different class from the current one; a state of the same class skips it.
        val shouldInvalidate = currentState == null || currentState!!.javaClass != newState.javaClass
        // The title and scanner are changed only while attached, but currentState is recorded
        // either way.
        if (isAdded) {
            when {
                // Entering the scanner creates it when none exists and otherwise resumes scanning.
                // This happens on every slide event below collapsed.
                newState is UiState.ScannerState -> {
                    getActionBar()?.setTitle(R.string.payment_scan_invoice_title)
                    val scanner = ocrScannerFragment
                    if (scanner == null) {
                        showOcrScanner()
                    } else {
                        scanner.setScanning(true)
                    }
                }
                // Applies only when leaving the scanner: it restores the form title and pauses
                // scanning.
                newState !is UiState.ScannerState && currentState is UiState.ScannerState -> {
                    getActionBar()?.setTitle(R.string.payment_add_title)
                    ocrScannerFragment?.setScanning(false)
                }
                else -> {
                }
            }
        }
        currentState = newState

        if (shouldInvalidate) {
            activity?.invalidateOptionsMenu()
        }
    }

    companion object {

        /**
         * Tag of the clear-form confirmation dialog, used to find it again after recreation.
         */
        private const val COMMIT_DELETE = "commit_delete"
        private const val AUTH_PROGRESS_DIALOG = "auth_progress_dialog"
        /**
         * Matched in onRequestPermissionsResult to pick out the camera request.
         */
        private const val CAMERA_REQUEST_CODE = 3
        /**
         * Matched in onActivityResult to find the OTP flow started from showConfirmation.
         */
        private const val RC_OTP_FLOW = 1234
        private const val SAVED_PRESENTER_STATE =
            "com.melsanor.apputils.PRESENTER_STATE"
        /**
         * Delay in milliseconds before showLoading actually shows the snackbar's loading
         * indicator.
         */
        private const val HIDE_BUNT_SNACKBAR_ANIMATION_DELAY = 300L

        /**
         * Argument key read in onCreate into scanPending.
         */
        private const val SHOW_SCANNER = "show_scanner"

        /**
         * These three values are compared with the SnappingBottomSheetBehavior state and passed to
         * its setState.
         */
        private const val STATE_EXPANDED = 3
        private const val STATE_COLLAPSED = 4
        private const val STATE_HIDDEN = 5
    }
}
