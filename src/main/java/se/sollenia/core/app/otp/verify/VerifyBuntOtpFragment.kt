/*
 * Drives the verify step of the OTP flow: entered codes go to a presenter, a progress dialog shows
 * while the code is verified, and failures are turned into dialogs. The presenter is built in
 * onCreate from the host activity's component, so it must exist before any code is submitted.
 * onError picks a dialog for each MasError code, and several of these dialogs leave the flow
 * through the presenter's navigator. The loading dialog is found by a fragment-manager tag, so
 * showLoading and hideLoading act on the same instance.
 */
package se.sollenia.core.app.otp.verify

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import viewbinding.viewBinding
import app.dialog.MessageDialogFragment
import presenters.bindPresenter
import app.util.ErrorDialogs
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.analytics.trackers.AnalyticsTrackers
import se.sollenia.core.app.otp.OtpFlowActivity
import se.sollenia.core.app.otp.verify.mvp.OtpVerifyPresenter
import se.sollenia.core.app.otp.verify.mvp.OtpVerifyView
import se.sollenia.core.app.otp.verify.mvp.VerifyOtpPresenterImpl
import app.ui.binding.OtpInputBinding
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorCode
import se.sollenia.ungdom.R
import ui.dialog.DemoDialogFragment

class VerifyBuntOtpFragment : BaseVerifyOtpFragment(), OtpVerifyView {

    override val binding: OtpInputBinding by viewBinding(OtpInputBinding::bind)

    lateinit var presenter: OtpVerifyPresenter

    /**
     * Holds the last dialog that showLoading returned, and showCodeError writes its message into
     * it. It stays null until loading has been shown once.
     */
    var loadingDialog: DemoDialogFragment? = null

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen("bunt-stepup-verify", null)
    }

    /**
     * Puts the wrong-code text inside the loading dialog and dismisses the dialog one second later
     * on the main thread, so the message is visible only briefly.
     */
    override fun showCodeError() {
        loadingDialog?.setMessage(getString(R.string.otp_error_dialog_wrong_code_title))
        Handler(Looper.getMainLooper()).postDelayed({
            hideLoading()
        }, 1000)
    }

    override fun showLoading() {
        val fragmentManager = requireActivity().supportFragmentManager
        val tag = "verify_otp_loading"

        // A dialog already registered under the tag is reused, so repeated calls never stack a
        // second progress dialog.
        val dialog = (fragmentManager.findFragmentByTag(tag) as DemoDialogFragment?)
            ?: DemoDialogFragment.ProgressDialogFactory.create(
                getString(R.string.otp_status_verifying), true, true
            )
        loadingDialog = dialog
        // Showing a dialog fragment that is already added throws, so show runs only when the
        // dialog is not yet attached.
        if (!dialog.isAdded) {
            dialog.show(fragmentManager, tag)
        }
    }

    /**
     * Looks the dialog up by its tag instead of using loadingDialog, and does nothing when no
     * dialog is registered.
     */
    override fun hideLoading() {
        val fragmentManager = requireActivity().supportFragmentManager
        val tag = "verify_otp_loading"

        (fragmentManager.findFragmentByTag(tag) as? DemoDialogFragment)?.dismissDialog()
    }

    override fun submitCode(code: String) {
        AnalyticsTrackers.trackEvent("BANK_SIGN_STEPUP_VERIFICATION_ATTEMPT")
        presenter.verifyCode(code)
    }

    override fun onError(error: Throwable) {
        if (error is MasError) {
            // Closes the whole OTP flow, and is shared by the branches that end the flow after
            // their dialog.
            val exitFlowOnDismiss = {
                presenter.navigator.exitFlow()
            }

            when (error.errorCode) {
                // A wrong code keeps the user on this screen: the dismiss listener is empty and
                // the input is cleared for a new attempt.
                MasErrorCode.otpWrongCode -> {
                    MessageDialogFragment.newInstanceWithDismissListener(
                        getString(R.string.otp_error_dialog_wrong_code_title),
                        getString(R.string.otp_error_dialog_wrong_code_body),
                        DialogInterface.OnDismissListener {
                        }
                    ).showForActivity(activity, "verify_otp_dialog")
                    binding.codeInput.clearInput()
                }
                MasErrorCode.otpExpiredCode -> {
                    // The expired-code dialog appears only when phoneNumber is set; otherwise this
                    // error shows nothing.
                    phoneNumber?.let {

                        MessageDialogFragment.newInstanceWithButtons(
                            getString(R.string.otp_error_dialog_expired_title),
                            getString(R.string.otp_error_dialog_expired_body),
                            getString(R.string.otp_error_dialog_expired_btn),
                            getString(R.string.common_action_ok),
                            DialogInterface.OnClickListener { _, button ->
                                when (button) {
                                    DialogInterface.BUTTON_POSITIVE -> {
                                    }
                                    // The negative button resends a code to the stored number and
                                    // then exits the flow, while the positive button runs no code
                                    // here.
                                    DialogInterface.BUTTON_NEGATIVE -> {
                                        presenter.resendCode(it)
                                        exitFlowOnDismiss()
                                    }
                                }
                            }
                        ).showForActivity(activity, "verify_otp_dialog")
                    }
                }
                MasErrorCode.otpExpiredCodeNewerExists -> {
                    MessageDialogFragment.newInstanceWithDismissListener(
                        getString(R.string.otp_error_dialog_expired_newer_exists_title),
                        getString(R.string.otp_error_dialog_expired_newer_exists_body),
                        DialogInterface.OnDismissListener {
                            exitFlowOnDismiss()
                        }
                    ).showForActivity(activity, "verify_otp_dialog")
                    binding.codeInput.clearInput()
                }
                // Both this case and out-of-attempts offer a dial action and exit the flow
                // whenever their dialog is dismissed.
                MasErrorCode.otpServiceUnavailable -> {
                    MessageDialogFragment.newInstanceWithButtons(
                        getString(R.string.otp_error_dialog_verify_service_unavailable_title),
                        getString(R.string.otp_error_dialog_verify_service_unavailable_body),
                        getString(R.string.tools_contact_call_us),
                        getString(R.string.common_action_ok),
                        DialogInterface.OnClickListener { _, button ->
                            if (button == DialogInterface.BUTTON_NEGATIVE) {
                                // ACTION_DIAL without a number opens the dialer with an empty
                                // field.
                                startActivity(Intent(Intent.ACTION_DIAL))
                            }
                        }
                    ).apply {
                        dismissListener = DialogInterface.OnDismissListener {
                            exitFlowOnDismiss()
                        }
                    }.showForActivity(activity, "verify_otp_dialog")
                }
                MasErrorCode.otpVerificationOutOfAttempts -> {
                    MessageDialogFragment.newInstanceWithButtons(
                        getString(R.string.otp_error_dialog_out_of_attempts_title),
                        getString(R.string.otp_error_dialog_out_of_attempts_body),
                        getString(R.string.tools_contact_call_us),
                        getString(R.string.common_action_ok),
                        DialogInterface.OnClickListener { _, button ->
                            if (button == DialogInterface.BUTTON_NEGATIVE) {
                                startActivity(Intent(Intent.ACTION_DIAL))
                            }
                        }
                    ).apply {
                        dismissListener = DialogInterface.OnDismissListener {
                            exitFlowOnDismiss()
                        }
                        // Unlike the unavailable case, this dialog cannot be cancelled with back
                        // or an outside tap.
                        isCancelable = false
                    }.showForActivity(activity, "verify_otp_dialog")
                }
                else -> {
                    // Any other MAS code falls back to the generic MAS error dialog and does not
                    // exit the flow here.
                    ErrorDialogs.showMasError(this, error, null)
                }
            }
        } else {
            ErrorDialogs.showError(this, error)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The host must be an OtpFlowActivity, or this cast throws.
        val appComponent = (activity as OtpFlowActivity).component
        val flowComponent = appComponent.createMembersHolder()
        val bundleKey = "com.melsanor.apputils.PRESENTER_STATE"

        val presenterImpl = VerifyOtpPresenterImpl(
            flowComponent.appComponent.dataSourceProvider.get(),
            flowComponent.appComponent.presenterProvider.get()
        )
        presenter = presenterImpl
        // Hands the presenter this view, the lifecycle and the saved-state registry, with
        // bundleKey as the key for its saved state.
        presenterImpl.bindPresenter(this, lifecycle, savedStateRegistry, bundleKey)
    }

    /**
     * The phone number is passed in the fragment arguments under "phoneNumber", so it survives
     * when the fragment is recreated.
     */
    companion object {
        /** The verify screen for the code sent to [phoneNumber]. */
        fun newInstance(phoneNumber: String) =
            VerifyBuntOtpFragment().apply { arguments = Bundle().apply { putString("phoneNumber", phoneNumber) } }
    }
}
