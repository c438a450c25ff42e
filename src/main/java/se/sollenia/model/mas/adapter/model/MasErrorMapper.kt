package se.sollenia.model.mas.adapter.model

import app.ui.binding.AppDependencies
import se.sollenia.model.framework.SignalError

/**
 * Maps the errors of the MAS2 calls (youth SEB ids, e-invoice connections) to the errors their
 * views show: a 401 or 403 answer ends the session, a network failure is reported as such, the
 * rest as a technical error.
 */
class MasErrorMapper(@Suppress("UNUSED_PARAMETER") injector: AppDependencies) {
    fun map(error: SignalError, status: Int): MasError = MasError.fromStatus(error, status)
}
