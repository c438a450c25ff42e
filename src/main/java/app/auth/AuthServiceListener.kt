package app.auth

import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.OtpStatusData

/**
 * Hears the results of a login, verification or signing run by AuthServiceFragment
 * (setResultCallback / authenticate). A listener overrides only the results it acts on.
 */
interface AuthServiceListener {
    fun onVerificationRequired(username: String?, bankid: String?, orderRef: String?, otpStatusData: OtpStatusData?) {}

    fun onLoggedOut() {}

    fun onChallengeReceived(challenge: String?, description: String?, error: MasError?) {}

    fun onClearSignature() {}

    fun onLoginFailed() {}

    fun onLoginAttemptsExceeded() {}

    fun onLoginError(personalNumber: String?, password: String?, error: MasError?) {}
}
