/*
 * Runs a one-time code verification step. submitCode receives the entered key and forwards it to
 * the activity's auth service with the VERIFY_BANK_ID intent, showing a progress dialog first. A
 * presenter built in onCreate over MasAuthenticationService is attached to the lifecycle. It is
 * what cancels the verification when the user confirms quitting, either from the back dialog or
 * from the companion's button handler. Auth errors arrive through onAuthError, which shows the
 * error and then passes the activity to handleAuthError.
 */
package se.sollenia.core.app.authentication

import android.app.Activity
import android.os.Bundle
import mvp.attach
import a6.viewBinding
import navigation.WebViewCallbacks
import app.di.AppComponent
import app.ui.binding.OtpInputBinding
import javax.inject.Inject
import se.sollenia.core.app.authentication.authservice.AuthServiceFragment.AuthIntent
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.core.app.otp.verify.BaseVerifyOtpFragment
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.OtpStatusData
import se.sollenia.model.mas.adapter.model.SebCustomerType
import se.sollenia.model.mas.adapter.model.SebLoginMethod
import se.sollenia.ungdom.R
import vg.OtpCallback
import app.dialog.MessageDialogFragment
import app.util.showMasError
import zl.handleAuthError
import zl.resetAuthState

class VerifyBankIdOtpFragment : BaseVerifyOtpFragment(), AuthListener, WebViewCallbacks {

    companion object {
        /** The quit dialog's button (DialogButtonListener): the positive answer cancels the verification and resets the auth state. */
        fun onDialogButtonClick(fragment: VerifyBankIdOtpFragment, which: Int) {
            // Same rule as the back dialog's lambda: any answer other than RESULT_OK leaves the
            // verification running.
            if (which == Activity.RESULT_OK) {
                fragment.presenter.cancelVerification()
                resetAuthState(fragment.activity)
            }
        }
    }

    /**
     * Assigned in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: VerifyBankIdPresenter

    @Inject
    lateinit var preferences: SebPreferences

    override val binding: OtpInputBinding by viewBinding(OtpInputBinding::bind)

    /**
     * Only onClearCode acts here. It empties the code input, and the other callbacks are left
     * empty.
     */
    private val otpCallback = object : OtpCallback {
        override fun onOtpStatus(
            otpText: String?,
            originalUsername: String?,
            cardIndex: String?,
            otpStatusData: OtpStatusData?,
        ) {
        }

        override fun onResetCode() {
        }

        override fun onSignChallenge(
            ccText: String?,
            sumText: String?,
            exception: MasError?,
        ) {
        }

        override fun onClearCode() {
            binding.codeInput.clearInput()
        }
    }

    /**
     * Back only opens a confirmation dialog. Cancelling and resetting happen solely on its
     * positive answer.
     */
    override fun onBackPressed(): Boolean {
        MessageDialogFragment.newInstanceWithButtons(
            getString(R.string.authentication_verify_quit_dialog_title),
            getString(R.string.authentication_verify_quit_dialog_message),
            getString(R.string.common_action_yes),
            getString(R.string.common_action_no),
            { _, which ->
                // Only the positive button cancels the verification
                if (which == Activity.RESULT_OK) {
                    presenter.cancelVerification()
                    resetAuthState(activity)
                }
            },
        ).showForActivity(activity, "cancel_dialog")

        return true
    }

    override fun onAuthError(exception: MasError?) {
        showMasError(this, exception, null)
        handleAuthError(activity)
    }

    override fun submitCode(verifyKey: String) {
        val authService = (activity as LockableActivity).authServiceFragment
        // With no auth service, neither the progress dialog nor the request happens.
        // personalNumber is null here, whereas the sign screen passes an empty string.
        authService?.showProgressDialog(getString(R.string.otp_status_verifying), false)
        authService?.authenticate(
            personalNumber = null,
            password = verifyKey,
            authMethod = SebLoginMethod.mbidOtpVerification,
            authIntent = AuthIntent.VERIFY_BANK_ID,
            type = SebCustomerType.ungdom,
            callback = otpCallback,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val component = BaseApplication.getComponentFrom(requireContext()) as AppComponent
        // Both component lookups use !!, so a component without a MasAdapter or preferences throws
        // NullPointerException here.
        val masAdapter = component.getMasAdapter()!!
        presenter = VerifyBankIdPresenterImpl(MasAuthenticationService(masAdapter))

        // Preferences are taken from the component directly rather than filled through injection.
        preferences = component.getSebPreferences()!!

        kotlinx.coroutines.internal.AppHelpers.demoMode = false
        // Binds the presenter to this lifecycle and to the saved-state registry under the given
        // key. The presenter must already be assigned above.
        presenter.attach(this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
    }
}
