package vg

import app.auth.AuthServiceListener
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.OtpStatusData

/**
 * An AuthServiceListener that also hears the OTP screens' results: the OTP status, a reset or
 * cleared code and a new sign challenge. A listener overrides only the results it acts on.
 */
interface OtpCallback : AuthServiceListener {
    fun onOtpStatus(otpText: String?, originalUsername: String?, cardIndex: String?, otpStatusData: OtpStatusData?) {}

    fun onResetCode() {}

    fun onSignChallenge(ccText: String?, sumText: String?, exception: MasError?) {}

    fun onClearCode() {}
}
