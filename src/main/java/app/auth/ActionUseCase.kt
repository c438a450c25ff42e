package app.auth

import analytics.SessionSource

/**
 * One step of the sign-in flow on the session repository. action, fixed by the application graph,
 * picks the step: 1 starts credentials polling, 2 cancels BankID signing, 3 asks for a Digipass
 * challenge. The login step (0) takes the user's input, so its caller goes to repository directly.
 */
class ActionUseCase(val repository: SessionSource, private val action: Int) {

    fun execute() {
        when (action) {
            1 -> repository.startCredentialsPolling()
            2 -> repository.cancelMbidSign()
            3 -> repository.getDigipassChallenge()
        }
    }
}
