/*
 * Runs the add-payment screen: a payment form in a bottom sheet laid over a camera scanner, with a
 * snackbar for the batch of added tasks. The presenter calls back through the AddPaymentView
 * methods to show progress, loading, errors, summaries and the BankID or OTP step. User input
 * reaches the presenter through the add button, the snackbar and the form callbacks. The sheet's
 * state drives the screen: SheetCallback turns the behavior's states and slide offsets into
 * SheetState, and setSheetState starts or pauses the scanner and switches the title. Hiding the
 * sheet asks for the camera permission when it is missing, and work that needs the expanded form
 * waits in pendingSheetAction until the sheet finishes expanding.
 */
package se.sollenia.core.app.payment.add.p27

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
import androidx.core.view.doOnLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.commit
import bankid.BankIdContract as BankIdContractHolder
import app.util.BaseFragment
import app.util.ErrorDialogs
import app.util.ViewUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import confirmation.ConfirmationDialogFragment
import se.sollenia.core.base.databinding.FragmentAddPaymentBinding
import ui.dialog.DemoDialogFragment
import ui.dialog.StyledDialogFragment
import dialogs.AlertDialogBuilder
import injection.AccountPickerComponent
import injection.AccountPickerComponentImpl
import javax.inject.Inject
import logging.AppLog
import events.AlertMessage
import mvp.PresenterBinder
import navigation.ActivityNavigation
import bunt.Bunt
import se.sollenia.core.app.payment.accountpicker.AbsAccountPickerFragment.RecipientListener
import routing.FragmentRouting
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.analytics.trackers.OtpTracker
import se.sollenia.analytics.trackers.TaskTracker
import se.sollenia.common.ui.extensions.runIfAdded
import se.sollenia.common.ui.extensions.getActionBar
import se.sollenia.common.ui.view.VerticalSwipeListener as SwipeTouchListener
import se.sollenia.common.util.FieldError
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.core.app.otp.OtpFlowActivity
import se.sollenia.core.app.payment.accountpicker.AbsAccountPickerFragment
import se.sollenia.core.app.payment.accountpicker.AccountPickerSenderFragment
import se.sollenia.core.app.payment.accountpicker.AccountPickerReceiverFragment
import se.sollenia.core.app.payment.accountpicker.v27.P27AbsAccountPickerFragment
import se.sollenia.core.app.payment.accountpicker.p27.receiver.P27ReceiverAccountPickerFragment
import se.sollenia.core.app.payment.accountpicker.p27.sender.P27SenderAccountPickerFragment
import se.sollenia.core.app.payment.add.AddPaymentActivity
import se.sollenia.core.app.payment.add.AddPaymentPresenter
import se.sollenia.core.app.payment.add.AddPaymentView
import se.sollenia.core.app.payment.add.BuntSnackbar
import se.sollenia.core.app.payment.add.BuntSummary
import se.sollenia.core.app.payment.form.FormFieldView
import se.sollenia.core.app.payment.form.PaymentFormFragment
import se.sollenia.core.app.payment.form.PresenterHolder
import se.sollenia.core.app.payment.ocr.OcrScannerFragment
import se.sollenia.core.app.payment.ocr.QRScanResult
import se.sollenia.core.app.ui.NoOpAnimationListener
import se.sollenia.core.app.ui.SnappingBottomSheetBehavior
import se.sollenia.core.app.ui.dialog.PermissionRationaleDialog
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.lib.domain.payments.signing.SigningErrorHandler
import se.sollenia.model.mas.adapter.bunt.IkfBunt
import se.sollenia.model.mas.adapter.bunt.IkpBunt
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.model.mas.adapter.task.SebTask
import se.sollenia.signing.SigningWebViewFragment
import se.sollenia.ungdom.R
import signingerror.SigningErrorDialogs
import viewbinding.viewBinding
import navigation.WebViewCallbacks

/**
 * Serves as the view for AddPaymentPresenter and as the callback target for the form, the account
 * pickers, the snackbar and the web view. Child fragments reach the injection graph through
 * getComponent.
 */
class P27AddPaymentFragment : BaseFragment(R.layout.fragment_add_payment), AddPaymentView, WebViewCallbacks, BuntSnackbar.Listener, PaymentFormFragment.PaymentComponentCallbacks, P27AbsAccountPickerFragment.Listener, RecipientListener, AbsAccountPickerFragment.CloseListener, PaymentFormFragment.OnPaymentFormErrorListener, PresenterHolder {

    /**
     * Bound to the fragment's view, so it is only usable between onViewCreated and onDestroyView.
     * The delayed loading runnable and the animation listeners guard against that window.
     */
    internal val binding by viewBinding(FragmentAddPaymentBinding::bind)

    /** The binding, under the name the sheet's listeners read it by. */
    internal val binding27: FragmentAddPaymentBinding get() = binding
    /**
     * Registered with FragmentRouting in onCreate. showTitle uses it to build the intent that
     * starts the BankID app with the auto-start token.
     */
    private val bankIdLaunchContract = BankIdContractHolder()
    /**
     * Cleared when onAccountPickerClosed runs, so a non-null value means a picker was opened and
     * has not yet reported closing.
     */
    internal var accountPickerFragment: P27AbsAccountPickerFragment? = null
    internal var anchorView: View? = null
    /**
     * Set once by closeWithAnimation and never reset. It stops a second exit animation, and
     * onBackPressed checks it so back presses during the exit do nothing.
     */
    private var closing: Boolean = false
    /** Whether a camera request is pending; the rationale's listener (P27CameraPermissionListener) reads and sets it. */
    @JvmField var cameraPermissionRequested = false
    /**
     * Delegates to cameraPermissionRequested, so both names read and write the same field. The
     * hidden-sheet branch sets it before requestPermissions, and onRequestPermissionsResult clears
     * it, so hiding the sheet again while a request is pending sends no second request.
     */
    private var delegatedDismiss by this::cameraPermissionRequested
    /**
     * Built on the first QR error and then reused. Later errors only change its title and message.
     */
    private var errorDialog: AlertDialog? = null
    /**
     * A fragment field rather than a view field, so it outlives view recreation. Only the first
     * view gets the entrance pre-draw listener; later views set up the scanner directly.
     */
    private var firstLayout = true
    internal var ocrScannerFragment: OcrScannerFragment? = null
    internal var paymentFormFragment: PaymentFormFragment? = null
    /**
     * While false, onSlide and onAccountPickerClosed skip hiding the keyboard. expandBottomSheet
     * clears it for the expansion it starts, and reaching the collapsed or expanded state sets it
     * back to true.
     */
    private var peekAllowed = true
    /**
     * Read and reset by onAccountPickerClosed. When true, the sheet is hidden after the picker
     * closes, and only if the fragment is still added.
     */
    internal var pendingHide: Boolean = false
    @JvmField
    var pendingSheetAction: Runnable? = null
    @Inject
    internal lateinit var presenter: AddPaymentPresenter
    @Inject
    lateinit var preferences: SebPreferences
    private var progressDialog: DemoDialogFragment? = null
    /**
     * Posts on the main looper, so showLoadingRunnable touches the binding on the UI thread.
     * showLoading, hideLoading and onDestroyView all remove the pending post.
     */
    private val loadingHandler = Handler(Looper.getMainLooper())
    private val showLoadingRunnable = Runnable { binding.buntSnackbar.showLoading() }
    /**
     * Read from the "show_scanner" argument in onCreate and defaults to false.
     */
    internal var showScannerOnStart = false
    private var sheetCallback: SheetCallback? = null
    /**
     * While true, expandBottomSheet does nothing. The STATE_HIDDEN branch of SheetCallback resets
     * it to false.
     */
    internal var sheetLocked = false
    private var sheetState: SheetState? = null
    /**
     * Passed to OcrScannerFragment.newInstance. closeWithAnimation copies the live scanner's mode
     * back into it before removing the scanner.
     */
    private var scanMode: Int = 1
    /**
     * Held in a field so the same listener can be given to a confirmation dialog restored after
     * recreation in onCreate.
     */
    private val commitDeleteListener = ConfirmationDialogFragment.Listener {
        closeWithAnimation()
    }

    /**
     * Built lazily because every graph lookup needs a Context. The first access comes from
     * onCreate's inject, after the fragment is attached.
     */
    private val pickerComponent: AccountPickerComponent by lazy {
        val mainAppComponent = BaseApplication.getComponentFrom(requireContext())
        val dataComponent = BaseApplication.dataComponent(requireContext())
        val networkComponent = BaseApplication.networkComponent(requireContext())
        val appGraph = BaseApplication.appGraph(requireContext())
        AccountPickerComponentImpl(mainAppComponent, dataComponent, networkComponent, appGraph)
    }

    /**
     * Returns the same lazily built instance on every call, so child fragments share one picker
     * graph with this fragment.
     */
    override fun getComponent(): AccountPickerComponent = pickerComponent

    /**
     * Home forwards to the activity's back handling, which the activity can route to this
     * fragment's onBackPressed. The method returns false in every case.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            @Suppress("DEPRECATION")
            activity?.onBackPressed()
        }
        return false
    }

    override fun onSummaryClick(summary: BuntSummary) {
        // Result extras for the caller. The authorisation flag is true only when tasks wait for
        // attestation and no other tasks exist: 2 waiting and 0 tasks gives true, 2 waiting and 1
        // task gives false.
        val data = Intent().apply {
            putExtra("CAN_QUICK_SIGN", summary.canQuickSign)
            val allTasksNeedAuthorisation = summary.tasksWaitingForAttestCount > 0 &&
                    summary.taskCount == 0
            putExtra("ALL_TASKS_NEED_AUTHORISATION", allTasksNeedAuthorisation)
        }
        activity?.setResult(Activity.RESULT_OK, data)
        activity?.finish()
    }

    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only the camera request code is handled, and the pending-request flag is cleared before
        // the result is checked.
        if (requestCode == REQUEST_CODE_CAMERA) {
            delegatedDismiss = false
            val sheetBehavior = sheetBehavior
            // Granted here means exactly one permission, CAMERA, with a granted result at index 0.
            if (permissions.size == 1 &&
                permissions[0] == Manifest.permission.CAMERA &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                // If the sheet is already hidden, setting STATE_HIDDEN again would not call the
                // callback. The hidden branch is therefore replayed by hand, so
                // setSheetState(Hidden) can now add the scanner with the permission in hand.
                if (sheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
                    sheetCallback?.onStateChanged(
                        binding.bottomSheet,
                        BottomSheetBehavior.STATE_HIDDEN
                    )
                } else {
                    sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                }
            } else {
                // Denied for good: the user has to grant the permission in the app settings
                val permissionDenied = !shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) &&
                        ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.CAMERA
                        ) == PackageManager.PERMISSION_DENIED
                // No rationale allowed and still denied leads to the settings dialog. Otherwise
                // the user is shown the rationale and can ask again through
                // P27CameraPermissionListener.
                if (permissionDenied) {
                    PermissionRationaleDialog.Builder(requireContext())
                        .apply {
                            setTitle(R.string.permission_denied_dialog_title)
                            setBody(R.string.camera_permission_denied_dialog_body)
                            setPositiveButton(R.string.permission_denied_dialog_positive_button)
                            setNegativeButton(R.string.permission_dialog_negative_button)
                        }
                        .build()
                        .apply {
                            listener = P27OpenAppSettingsListener(this@P27AddPaymentFragment)
                        }
                        .show(parentFragmentManager, null)
                } else {
                    PermissionRationaleDialog.Builder(requireContext())
                        .apply {
                            setTitle(R.string.payment_ocr_permission_dialog_title)
                            setBody(R.string.payment_ocr_permission_dialog_body)
                            setPositiveButton(R.string.common_action_activate)
                            setNegativeButton(R.string.permission_dialog_negative_button)
                            iconResId = R.drawable.ocr_info_photo
                        }
                        .build()
                        .apply {
                            listener = P27CameraPermissionListener(this@P27AddPaymentFragment)
                        }
                        .show(parentFragmentManager, null)
                }
                // After a denial the sheet returns to the collapsed form, whichever dialog is
                // shown.
                sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    /**
     * Always returns true, so this fragment consumes every back press. From the hidden scanner
     * state a back press brings the form back. Otherwise the user is asked before closing if the
     * form presenter reports the fresh task valid or the form is dirty, and the screen closes
     * straight away if not.
     */
    override fun onBackPressed(): Boolean {
        val sheetBehavior = sheetBehavior
        if (sheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        } else if (!closing) {
            var showDeleteConfirmation = presenter.formPresenter.isTaskValid(SebTask())
            if (!showDeleteConfirmation) {
                val paymentFormFragment = paymentFormFragment
                showDeleteConfirmation = paymentFormFragment != null &&
                        paymentFormFragment.paymentFormPresenter.isDirty
            }
            if (showDeleteConfirmation) {
                val dialog: ConfirmationDialogFragment = ConfirmationDialogFragment.newInstance(
                    getString(R.string.payment_add_dialog_cancel_title),
                    getString(R.string.payment_add_dialog_cancel_body),
                    getString(R.string.common_action_clear),
                    getString(R.string.common_action_cancel),
                    commitDeleteListener
                )
                // The tag "commit_delete" is the one onCreate looks up to reattach
                // commitDeleteListener after recreation.
                dialog.show(activity, "commit_delete")
            } else {
                closeWithAnimation()
            }
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackView("new-task")
    }

    /**
     * Clearing peekAllowed keeps onSlide from hiding the keyboard while this expansion runs.
     */
    override fun expandBottomSheet() {
        if (!sheetLocked) {
            peekAllowed = false
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun fillRecipient(sebRecipient: SebRecipient) {
        paymentFormFragment?.fillRecipient(sebRecipient)
    }

    override fun getAnchorView(): View? {
        return anchorView
    }

    override fun getStatusBarColor(): Int {
        return R.color.status_bar
    }

    /**
     * Wraps the current context in the translucent theme and returns that wrapper's theme.
     */
    override fun getTranslucentTheme(): Resources.Theme {
        return ContextThemeWrapper(context, R.style.Theme_Seb_Translucent).theme
    }

    /**
     * The pending delayed show is removed first, so a response faster than the 300 ms delay never
     * shows the loading state. Exceptions from the snackbar animation are logged, not thrown.
     */
    override fun hideLoading() {
        loadingHandler.removeCallbacks(showLoadingRunnable)
        try {
            binding.buntSnackbar.hideLoading()
        } catch (e: Exception) {
            AppLog.logException(e, "Tried to run an animation while the view didn't exist")
        }
    }

    override fun setAddPaymentButtonEnabled(enabled: Boolean) {
        binding.addPaymentButton.isEnabled = enabled
    }

    override fun submitTask(task: SebTask) = presenter.submitTask(task)

    /**
     * Undoes showProgress: both sets of buttons are re-enabled, and the cached dialog, if any, is
     * dismissed but kept for reuse.
     */
    override fun hideProgress() {
        binding.addPaymentButton.isEnabled = true
        binding.buntSnackbar.setButtonsEnabled(true)
        val progressDialog: DemoDialogFragment? = progressDialog
        if (progressDialog != null) {
            progressDialog.dismissDialog()
        }
    }

    override fun onTaskSenderEdited(sebTask: SebTask, formField: FormFieldView) {
        // Returns early if the activity's content fragment is already one of the account pickers,
        // so two pickers are never opened.
        if (isAccountPickerShowing) return

        hideKeyboard()
        formField.requestFocus()

        // The picker opens only once the form is expanded, either now or from the STATE_EXPANDED
        // callback.
        runWhenSheetExpanded(
            ShowSenderAccountPickerRunnable(
                this,
                formField,
                sebTask
            )
        )
    }

    override fun onTaskReceiverEdited(sebTask: SebTask, formField: FormFieldView) {
        if (isAccountPickerShowing) return

        // The batch snackbar is hidden before the receiver picker opens, unlike on the sender
        // path.
        if (!binding.buntSnackbar.hidden) {
            binding.buntSnackbar.hide()
        }
        hideKeyboard()
        formField.requestFocus()
        runWhenSheetExpanded(
            ShowAccountPickerRunnable(
                this,
                formField,
                sebTask
            )
        )
    }

    override fun showAccounts(alertMessage: AlertMessage) {
        // Skipped when detached. The signing login also needs a LockableActivity; any other
        // activity type does nothing.
        if (!isAdded) {
            return
        }
        (activity as? LockableActivity)?.let {
            kotlinx.coroutines.internal.AppHelpers.startSigningLogin(it, alertMessage, false)
        }
    }

    override fun showConfirmation(text: String?, text2: String?) {
        val context = requireContext()
        val positiveString: String? = context.getString(R.string.common_action_continue)
        val requestedTitle = text
        val requestedMessage = text2
        // A null or empty title or message falls back to the default step-up strings.
        val title = if (TextUtils.isEmpty(requestedTitle)) {
            getString(R.string.otp_stepup_dialog_title)
        } else {
            requestedTitle
        }
        val message = if (TextUtils.isEmpty(requestedMessage)) {
            getString(R.string.otp_stepup_dialog_message)
        } else {
            requestedMessage
        }
        val negativeString: String? = context.getString(R.string.common_action_cancel)
        val dialog = StyledDialogFragment.newInstance(
            title,
            message,
            positiveString,
            negativeString,
            R.drawable.ic_dialog_header_sign
        )
        dialog.listener = object : StyledDialogFragment.DialogListener {
            // Starts the OTP flow for a result. onActivityResult signs the batch again when that
            // flow returns RESULT_OK.
            override fun onPositive() {
                @Suppress("DEPRECATION")
                this@P27AddPaymentFragment.startActivityForResult(
                    OtpFlowActivity.IntentFactory.createIntent(this@P27AddPaymentFragment.requireContext()),
                    REQUEST_CODE_OTP_FLOW
                )
            }
            override fun onNegative() {}
            override fun onCancel() {}
        }
        dialog.show(childFragmentManager, "step_up_dialog")
        // Tracks that the step-up prompt was shown, tagged with the stored login type.
        val loginType = preferences.loginType.name
        OtpTracker.trackStepUpShown(loginType, "bunt-preview")
    }

    override fun showInvoice(receipt: Bunt) {
        // Only IkpBunt and IkfBunt produce an intent; any other Bunt gives null.
        val intent = when (receipt) {
            is IkpBunt -> FragmentRouting.appComponent(this).receiptNavigator().createIkpIntent(requireActivity(), receipt)
            is IkfBunt -> FragmentRouting.appComponent(this).receiptNavigator().createIkfIntent(requireActivity(), receipt)
            else -> null
        }
        val options = ActivityOptions.makeCustomAnimation(
            context,
            R.anim.fade_in_short,
            R.anim.delay_short
        )
        // Checks isAdded when it runs, since it fires only after the dialog finishes dismissing.
        // It then starts the receipt and finishes this activity after its transition.
        val launch = Runnable {
            if (isAdded) {
                startActivity(intent!!, options.toBundle())
                activity?.let { ActivityCompat.finishAfterTransition(it) }
            }
        }
        // The launch is tied to the cached progress dialog's dismissal. Without a cached dialog
        // nothing is started.
        val cached = progressDialog
        if (cached != null) {
            cached.dismissThen(launch)
        }
    }

    override fun showLoading() {
        loadingHandler.removeCallbacks(showLoadingRunnable)
        // Shows loading only if no hideLoading arrives within 300 ms. Any earlier pending show is
        // removed first, so repeated calls restart the delay.
        loadingHandler.postDelayed(showLoadingRunnable, 300L)
    }

    override fun showMessage(href: String) {
        val fragment = SigningWebViewFragment.newInstance(href)
        (activity as? AddPaymentActivity)?.let {
            it.fragment = fragment
            ActivityNavigation.showFragment(it, fragment)
        }
    }

    /**
     * The buttons are disabled even when not added. The dialog is created once with the verifying
     * status and then reused, and its cancel click runs hideProgress.
     */
    override fun showProgress() {
        binding.addPaymentButton.isEnabled = false
        binding.buntSnackbar.setButtonsEnabled(false)
        if (isAdded) {
            if (progressDialog == null) {
                progressDialog = DemoDialogFragment.ProgressDialogFactory.create(
                    getString(R.string.authentication_progress_dialog_status_verifying_task),
                    false,
                    true
                )
            }
            progressDialog?.showIn(activity, parentFragmentManager, "auth_progress_dialog")
            progressDialog?.onCancelClick = { hideProgress() }
        }
    }

    override fun showQrError(errorCode: QRScanResult.SebQRInvoiceError.ErrorCode) {
        var title: String
        var message: String
        // Maps every scanner error code to a title and message. The unknown-invoice,
        // unexpected-format and unsupported-version codes share the generic strings.
        when (errorCode) {
            QRScanResult.SebQRInvoiceError.ErrorCode.INDICATES_SWISH_PAYMENT -> {
                title = getString(R.string.error_qr_scan_swish_not_supported_title)
                message = getString(R.string.error_qr_scan_swish_not_supported)
            }
            QRScanResult.SebQRInvoiceError.ErrorCode.UNSUPPORTED_TYPE_FOREIGN_PAYMENT -> {
                title = getString(R.string.error_qr_scan_foreign_payment_title)
                message = getString(R.string.error_qr_scan_foreign_payment)
            }
            QRScanResult.SebQRInvoiceError.ErrorCode.UNSUPPORTED_PAYMENT_TYPE -> {
                title = getString(R.string.error_qr_scan_unsupported_title)
                message = getString(R.string.error_qr_scan_unsupported)
            }
            QRScanResult.SebQRInvoiceError.ErrorCode.UNSUPPORTED_INVOICE_TYPE_CREDIT_INVOICE -> {
                title = getString(R.string.error_qr_scan_credit_invoice_title)
                message = getString(R.string.error_qr_scan_credit_invoice)
            }
            QRScanResult.SebQRInvoiceError.ErrorCode.UNSUPPORTED_INVOICE_TYPE_CASH_PAID_INVOICE -> {
                title = getString(R.string.error_qr_scan_cash_invoice_title)
                message = getString(R.string.error_qr_scan_cash_invoice)
            }
            QRScanResult.SebQRInvoiceError.ErrorCode.UNSUPPORTED_INVOICE_TYPE_UNKNOWN,
            QRScanResult.SebQRInvoiceError.ErrorCode.UNEXPECTED_FORMAT,
            QRScanResult.SebQRInvoiceError.ErrorCode.UNSUPPORTED_USING_QR_VERSION -> {
                title = getString(R.string.error_qr_scan_generic_title)
                message = getString(R.string.error_qr_scan_generic)
            }
        }
        // The dismiss listener is set only when the dialog is built, and it resumes scanning
        // whenever the reused dialog closes.
        if (errorDialog == null) {
            val alertDialogBuilder = AlertDialogBuilder(requireContext(), R.style.Theme_Dialog_Alert)
            alertDialogBuilder.setOnDismissListener {
                ocrScannerFragment?.setScanning(true)
            }
            alertDialogBuilder.setPositiveButton(
                getString(R.string.common_action_ok)
            ) { _, _ -> }
            errorDialog = alertDialogBuilder.create()
        }
        errorDialog?.setTitle(title)
        errorDialog?.setMessage(message)

        // Shown only if not already on screen, and scanning pauses while it is. A second error
        // during a shown dialog just replaces its text.
        errorDialog?.apply {
            if (!isShowing) {
                show()
                val scannerFragment = ocrScannerFragment
                if (scannerFragment != null) {
                    scannerFragment.setScanning(false)
                }
            }
        }
    }

    override fun showQrResult(summary: BuntSummary) {
        // A hidden snackbar gets the summary 750 ms later, presumably to let it come back into
        // view. A visible one updates at once.
        if (binding.buntSnackbar.hidden) {
            binding.buntSnackbar.postDelayed({ binding.buntSnackbar.showSummary(summary) }, 750L)
        } else {
            binding.buntSnackbar.showSummary(summary)
        }
    }

    override fun showServiceMissing() {
        preferences
        preferences

        // Shows the service-missing icon, title and message in the error layout that onViewCreated
        // hides.
        binding.paymentError.run {
            scanButtonImage.setImageResource(R.drawable.ic_payment_service_missing)
            titleView.setText(R.string.payment_service_missing_title)
            messageView.setText(R.string.payment_service_missing_message)
            errorLayout.visibility = View.VISIBLE
        }
    }

    override fun showSigningError(signingErrorStatus: SigningErrorHandler.SigningErrorResult) {
        // Failed shows a plain alert with a close button, and SigningBlocked goes to
        // SigningErrorDialogs. Any other result shows nothing.
        if (signingErrorStatus is SigningErrorHandler.SigningErrorResult.Failed) {
            val signingError = signingErrorStatus.signingError
            val title = getString(signingError.title)
            val error = getString(signingError.message)
            val context = requireContext()
            val builder = AlertDialogBuilder(context, R.style.Theme_Dialog_Alert)
            builder.setPositiveButton(context.getString(R.string.common_action_close)) { _, _ -> }
            builder.setTitle(title)
            builder.setMessage(error)
            builder.create().show()
        } else if (signingErrorStatus is SigningErrorHandler.SigningErrorResult.SigningBlocked) {
            val signingError = signingErrorStatus.signingError
            val title = getString(signingError.title)
            val error = getString(signingError.message)
            SigningErrorDialogs.show(requireContext(), title, error)
        }
    }

    /**
     * Tracks the added task, then plays the drop animation over the sheet. Errors from a missing
     * view are logged rather than thrown.
     */
    override fun showTask(sebTask: SebTask, canQuickSign: Boolean, hasTasksPendingSigning: Boolean) {
        TaskTracker.trackTaskAdded(sebTask, canQuickSign, hasTasksPendingSigning)

        try {
            val bottomSheet = binding.bottomSheet
            val coordinator = binding.coordinator
            runDropAnimation(bottomSheet, coordinator)
        } catch (e: Exception) {
            AppLog.logException(e, "Tried to run an animation while the view didn't exist")
        }
    }

    override fun showTitle(autoStartToken: String) {
        val launchingText = getString(R.string.authentication_bankid_status_launching_app)
        // Before the BankID app is launched, the progress dialog switches to the launching status
        // and stops being cancelable.
        val progressDialog: DemoDialogFragment? = progressDialog
        if (progressDialog != null) {
            progressDialog.setStatus(launchingText)
            progressDialog.setCancelable(false)
        }
        startActivity(bankIdLaunchContract.createIntent(requireContext(), autoStartToken), null)
    }

    override fun onFieldChanged(sebErrorModel: FieldError) {
        ActivityNavigation.handleError(activity, this, sebErrorModel)
    }

    fun closeWithAnimation() {
        // closing makes this run once. onBackPressed also checks it, so back presses during
        // the exit animation do nothing.
        if (closing) return
        closing = true

        // Dismissing progress and the keyboard first keeps neither over the exit animation.
        progressDialog?.dismissDialog()

        hideKeyboard()

        // The scanner's current mode is saved into scanMode before the scanner is removed and its
        // reference cleared.
        val scannerFragment = ocrScannerFragment
        if (scannerFragment != null) {
            scanMode = scannerFragment.scanMode
            childFragmentManager.commit {
                remove(scannerFragment)
            }
            ocrScannerFragment = null
        }

        if (!binding.buntSnackbar.hidden) {
            binding.buntSnackbar.hide()
        }
        // Over 300 ms the sheet slides down by its own height while the toolbar and OCR hint fade
        // out. For a 900 px sheet, translationY runs from 0 to 900.
        val animatorSet = AnimatorSet().apply {
            interpolator = com.melsanor.apputils.appcompat.ui.Interpolators.DEFAULT
            duration = 300
        }
        val toolbarAlpha = ObjectAnimator.ofFloat(binding.toolbar, View.ALPHA, 1f, 0f)
        val ocrHintAlpha = ObjectAnimator.ofFloat(binding.ocrHint, View.ALPHA, 1f, 0f)
        val height = binding.bottomSheet.height
        val translationY = ObjectAnimator.ofFloat(binding.bottomSheet, View.TRANSLATION_Y, 0f, height.toFloat())
        animatorSet.playTogether(translationY, toolbarAlpha, ocrHintAlpha)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            // If the view is already gone, the activity is not finished here. Otherwise the root
            // is made invisible and the activity finishes with empty transitions, so nothing
            // flashes after the slide-out.
            override fun onAnimationEnd(animation: Animator) {
                val rootView = view ?: return
                rootView.alpha = 0f
                activity?.finish()
                activity?.overridePendingTransition(R.anim.empty, R.anim.empty)
            }
        })
        animatorSet.start()
    }

    /**
     * True when AddPaymentActivity's content fragment is any of the four sender or receiver picker
     * types. It is false when the activity is some other type.
     */
    val isAccountPickerShowing: Boolean
        get() {
            if ((activity as? AddPaymentActivity)?.getContentFragment() is AccountPickerSenderFragment) {
                return true
            }
            if ((activity as? AddPaymentActivity)?.getContentFragment() is P27ReceiverAccountPickerFragment) {
                return true
            }
            if ((activity as? AddPaymentActivity)?.getContentFragment() is AccountPickerReceiverFragment) {
                return true
            }
            return (activity as? AddPaymentActivity)?.getContentFragment() is P27SenderAccountPickerFragment
        }

    private fun hideKeyboard() {
        ViewUtils.hideKeyboard(activity)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The form fragment comes from the layout and reports to this fragment through its
        // callbacks.
        paymentFormFragment = childFragmentManager.findFragmentById(R.id.paymentForm) as? PaymentFormFragment
        paymentFormFragment?.callbacks = this
        @Suppress("DEPRECATION")
        setHasOptionsMenu(true)
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)
        binding.paymentError.errorLayout.visibility = View.GONE
        binding.addPaymentButton.text = getString(R.string.payment_add_button)
        // The same callback goes into the field and into the behavior, so code such as
        // onRequestPermissionsResult and setupOcrScanner can replay states through it.
        sheetBehavior.run {
            SheetCallback().also {
                sheetCallback = it
                callback = it
            }
            state = BottomSheetBehavior.STATE_COLLAPSED
        }
        binding.ocrHint.setOnClickListener { expandBottomSheet() }
        binding.buntSnackbar.listener = this
        // On the first view the entrance listener runs before the first draw. On a recreated view
        // the scanner is set up and the state is set to Collapsed directly.
        if (firstLayout) {
            firstLayout = false
            this.view?.viewTreeObserver?.addOnPreDrawListener(
                BottomSheetEntranceListener(this)
            )
        } else {
            setupOcrScanner()
            setSheetState(
                SheetState.Collapsed()
            )
        }
        binding.bottomSheet.setOnTouchListener(object : SwipeTouchListener() {
            override fun onSwipeUp() {
                hideKeyboard()
            }
        })
        // Both the add button and the snackbar's send action go to presenter.signBunt.
        binding.addPaymentButton.setOnClickListener { presenter.signBunt() }
        // The scan button hides the sheet. The hidden-state callback then asks for the camera
        // permission or starts the scanner.
        binding.scanButton.setOnClickListener { hideSheet() }
    }

    /**
     * Returns quietly when detached, and adds a scanner only when the camera permission is already
     * granted. Otherwise the permission flow brings the code back here.
     */
    fun setupOcrScanner() {
        if (context == null) {
            return
        }
        val permission = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
        if (permission == PackageManager.PERMISSION_GRANTED) {
            val scannerFragment = OcrScannerFragment.newInstance(scanMode)
            ocrScannerFragment = scannerFragment
            scannerFragment.listener = presenter
            childFragmentManager.commit {
                add(R.id.scannerView, scannerFragment, null)
            }
            // After layout, the behavior's current state is replayed through the callback. That
            // starts the new scanner scanning if the sheet is hidden, or records the collapsed or
            // expanded state.
            binding.coordinator.doOnLayout {
                val bottomSheet = binding.bottomSheet
                val behavior = sheetBehavior
                sheetCallback?.onStateChanged(bottomSheet, behavior.state)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes any pending loading show so it cannot touch the binding of a destroyed view.
        loadingHandler.removeCallbacks(showLoadingRunnable)
        val formFragment = paymentFormFragment
        if (formFragment != null) {
            // allowStateLoss lets the removal go through even after state has been saved.
            childFragmentManager.commit(allowStateLoss = true) {
                remove(formFragment)
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the OTP request is handled. RESULT_OK resumes signing, and a cancel is only logged.
        if (requestCode == REQUEST_CODE_OTP_FLOW) {
            if (resultCode == Activity.RESULT_OK) {
                presenter.signBunt()
            } else if (resultCode == Activity.RESULT_CANCELED) {
                AppLog.log("RC_OTP_FLOW - CANCELLED")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A confirmation dialog restored by the fragment manager gets this instance's listener
        // back, so confirming still closes the screen.
        if (savedInstanceState != null) {
            (parentFragmentManager.findFragmentByTag("commit_delete") as? ConfirmationDialogFragment)
                ?.listener = commitDeleteListener
        }
        showScannerOnStart = requireArguments().getBoolean("show_scanner", false)
        // Injection must come before PresenterBinder.bind, because presenter is lateinit and would
        // throw if read earlier.
        pickerComponent.inject(this)
        PresenterBinder.bind(
            presenter,
            this,
            lifecycle,
            savedStateRegistry,
            "com.melsanor.apputils.PRESENTER_STATE"
        )
        FragmentRouting.registerContract(this, bankIdLaunchContract)
    }

    /**
     * If the sheet is already expanded, the action runs at once. Otherwise it replaces any waiting
     * action and expansion is requested; STATE_EXPANDED in SheetCallback runs it later.
     */
    fun runWhenSheetExpanded(runnable: Runnable) {
        val sheetBehavior = sheetBehavior
        if (sheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            runnable.run()
        } else {
            pendingSheetAction = runnable
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Draws the sheet into an ARGB_8888 bitmap of its size and places that copy at the sheet's
     * offset inside the coordinator. The copy runs the drop animation.
     */
    fun runDropAnimation(view: NestedScrollView, layout: CoordinatorLayout) {
        val animation = AnimationUtils.loadAnimation(context, R.anim.drop)
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // A snapshot of the sheet is animated while the real sheet is reset
        val copy = ImageView(context)
        val top = ViewUtils.getOffsetY(view, layout)
        val left = ViewUtils.getOffsetX(view, layout)
        copy.layoutParams = ViewGroup.LayoutParams(view.width, view.height)
        copy.y = top.toFloat()
        copy.x = left.toFloat()
        copy.elevation = view.elevation
        copy.setImageBitmap(bitmap)
        // The copy sits one unit above the add button's elevation, so it is drawn over the button
        // while it drops.
        copy.elevation = binding.addPaymentButton.elevation + 1
        layout.addView(copy)
        animation.setAnimationListener(object : NoOpAnimationListener() {
            override fun onAnimationEnd(animation: Animation) {
                // The copy is removed after the next coordinator layout, and only while the
                // fragment is added. Failures are logged.
                try {
                    runIfAdded {
                        binding.coordinator.doOnLayout {
                            binding.coordinator.removeView(copy)
                        }
                    }
                } catch (e: Exception) {
                    AppLog.logException(e, "Tried to run an animation while the view didn't exist")
                }
            }
        })
        copy.startAnimation(animation)
    }

    override fun onAccountPickerClosed() {
        // A picker closed while peekAllowed is true hides the keyboard. After an expandBottomSheet
        // run, the flag is restored instead.
        if (peekAllowed) {
            hideKeyboard()
        } else {
            peekAllowed = true
        }

        accountPickerFragment = null

        // Clears the activity's current fragment and carries out a hide requested while the picker
        // was open. pendingHide is reset even when not added.
        if (isAdded) {
            (activity as? AddPaymentActivity)?.fragment = null
            if (pendingHide) {
                hideSheet()
            }
        }
        pendingHide = false
    }

    override fun onRecipientSelected(sebRecipient: SebRecipient?) {
        paymentFormFragment?.onRecipientSelected(sebRecipient)
    }

    override fun runWhenFormVisible(runnable: Runnable) {
        runWhenSheetExpanded(runnable)
    }

    /**
     * Hides the snackbar and asks the presenter for the summary, which comes back through
     * showQrResult or onSummaryClick.
     */
    override fun onBuntClick() {
        binding.buntSnackbar.hide()
        presenter.getBuntSummary()
    }

    override fun onSendClick() {
        presenter.signBunt()
    }

    override fun onDismissed() {
    }

    fun hideSheet() {
        sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Looked up from the binding on each access, so it needs a live view.
     */
    private val sheetBehavior
        get() = SnappingBottomSheetBehavior.from(binding.bottomSheet)

    override fun onError(throwable: Throwable) {
        ErrorDialogs.showError(this, throwable)
    }

    /**
     * Entering Hidden sets the scan title and either creates the scanner or resumes it. Leaving
     * Hidden restores the add title and pauses scanning. The options menu is invalidated only when
     * there was no earlier state or the state type is unchanged.
     */
    fun setSheetState(state: SheetState) {
        val previousState = sheetState
        // Compares classes, not instances, because a new SheetState object is made on every slide
        // frame and state change.
        val same = previousState == null || previousState.javaClass == state.javaClass

        if (isAdded) {
            if (state is SheetState.Hidden) {
                getActionBar()?.setTitle(R.string.payment_scan_invoice_title)
                val scannerFragment = ocrScannerFragment
                if (scannerFragment == null) {
                    setupOcrScanner()
                } else {
                    scannerFragment.setScanning(true)
                }
            } else if (previousState is SheetState.Hidden) {
                getActionBar()?.setTitle(R.string.payment_add_title)
                ocrScannerFragment?.setScanning(false)
            }
        }

        sheetState = state

        if (same) {
            activity?.invalidateOptionsMenu()
        }
    }

    /**
     * The offset constructor parameter is not stored, so only the subtype matters.
     */
    abstract class SheetState {
        class Collapsed @JvmOverloads constructor(offset: Float = 0.0f) : SheetState()
        class Expanded @JvmOverloads constructor(offset: Float = 0.0f) : SheetState()
        class Hidden @JvmOverloads constructor(offset: Float = 0.0f) : SheetState()
    }

    inner class SheetCallback : SnappingBottomSheetBehavior.BottomSheetCallback() {
        /**
         * Runs on each drag frame. A positive offset maps to Expanded, exactly 0 to Collapsed, and
         * a negative one to Hidden; for example, 0.4 gives Expanded and -0.2 gives Hidden.
         */
        override fun onSlide(view: View, offset: Float) {
            if (peekAllowed) {
                hideKeyboard()
            }
            setSheetState(
                when {
                    offset > 0f -> SheetState.Expanded(offset)
                    offset == 0f -> SheetState.Collapsed(offset)
                    else -> SheetState.Hidden(offset)
                }
            )
        }

        override fun onStateChanged(view: View, state: Int) {
            if (!isAdded) {
                return
            }
            when (state) {
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    setSheetState(
                        SheetState.Collapsed()
                    )
                    peekAllowed = true
                }

                BottomSheetBehavior.STATE_EXPANDED -> {
                    // The queued action runs before the state is recorded and is cleared after it
                    // runs, so it fires once.
                    pendingSheetAction
                        ?.apply {
                            run()
                            pendingSheetAction = null
                        }
                    setSheetState(
                        SheetState.Expanded()
                    )
                    peekAllowed = true
                }

                BottomSheetBehavior.STATE_HIDDEN -> {
                    hideKeyboard()
                    // Requests the permission only if it is missing and no request is pending.
                    // setSheetState(Hidden) still runs, and without a scanner it tries
                    // setupOcrScanner again.
                    val hasCameraPermission = ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                    if (!hasCameraPermission && !delegatedDismiss) {
                        delegatedDismiss = true
                        @Suppress("DEPRECATION")
                        requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CODE_CAMERA)
                    }
                    setSheetState(SheetState.Hidden())
                    // Hiding unlocks the sheet and hides the snackbar so it does not cover the
                    // scanner.
                    sheetLocked = false
                    if (!binding.buntSnackbar.hidden) {
                        binding.buntSnackbar.hide()
                    }
                }

                else -> {
                }
            }
        }
    }

    /** The IBAN dialog's yes (MultiDialogClickHandler 11): the form's receiver takes its account number as an IBAN. */
    fun translateAccountNumberToIban() {
        // Returns without change if there is no form presenter or no recipient. A null account
        // number stays null, and setRecipient pushes the updated recipient back into the form.
        val form = paymentFormFragment?.presenter ?: return
        val receiver = form.recipient ?: return
        receiver.accountNumber = receiver.accountNumber?.let { SebAccount.IbanCalculator.createIban(it) }
        form.setRecipient(receiver)
    }

    companion object {
        /**
         * Separate codes let onRequestPermissionsResult and onActivityResult each pick out their
         * own request.
         */
        private const val REQUEST_CODE_CAMERA = 3
        private const val REQUEST_CODE_OTP_FLOW = 1234
    }
}
