package app.auth

import analytics.SessionSource

/**
 * Ends the credentials polling of the sign-in flow. action, fixed by the application graph, picks
 * how: 0 aborts it, any other value stops it.
 */
class PollingUseCase(val repository: SessionSource, private val action: Int) {

    fun execute() {
        if (action == 0) repository.abortCredentialsPolling() else repository.stopCredentialsPolling()
    }
}
