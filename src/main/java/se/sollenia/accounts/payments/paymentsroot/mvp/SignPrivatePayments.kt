/*
 * Maps each SaaS signing progress emission onto the view and model. signPrivatePayments collects
 * the signingProgress flow until it completes and sends every item to signPaymentViaSaas. Both
 * functions write the presenter's loadBlocked flag, and the handler also sets needsRefresh and
 * needsSync.
 */
package se.sollenia.accounts.payments.paymentsroot.mvp

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.payments.signing.SignPrivatePaymentsUseCase
import se.sollenia.lib.domain.payments.signing.SigningErrorHandler
import se.sollenia.lib.domain.payments.signing.SigningException

/**
 * Signs the payments via SaaS when it is enabled and available, otherwise via MAS.
 */
internal suspend fun PrivatePaymentsPresenterImpl.signPrivatePayments(shouldRemoveFailedTasks: Boolean) {
    try {
        // The preference and the model must both allow SaaS; if either returns false, the MAS path
        // runs instead.
        if (engineeringPreferences.isSaasSigningEnabled() && model.isSaasSigningAvailable()) {
            // A BuntUpdate clears this again, as do an error result, an exception and the flow's end.
            loadBlocked = true
            model.signingProgress()
                .onEach { result -> signPaymentViaSaas(result) }
                .collect()
            loadBlocked = false
        } else {
            signPaymentViaMas(shouldRemoveFailedTasks)
        }
    } catch (e: Exception) {
        // Any exception from either path lands here, including a failed cast inside
        // signPaymentViaSaas, because it propagates out of collect.
        loadBlocked = false
        view.showError(e)
    }
}

/** Handles one progress emission of the SaaS signing flow. */
private fun PrivatePaymentsPresenterImpl.signPaymentViaSaas(result: Result<*>) {
    when (result) {
        is Result.Success -> {
            // A Success whose data is not a SigningUpdate throws a cast exception here, which ends
            // collection through the catch in signPrivatePayments.
            when (val update = result.data as SignPrivatePaymentsUseCase.SigningUpdate) {
                is SignPrivatePaymentsUseCase.SigningUpdate.MessageUpdate -> {
                    // Because needsRefresh is only ever set to true here, repeated MessageUpdates
                    // show a message only for the first one.
                    if (!needsRefresh) {
                        needsRefresh = true
                        view.showMessage(update.blockReason)
                    }
                }
                is SignPrivatePaymentsUseCase.SigningUpdate.BlockedUpdate -> {
                    if (!needsSync) {
                        needsSync = true
                        view.showTitle(update.message)
                    }
                }
                is SignPrivatePaymentsUseCase.SigningUpdate.BuntUpdate -> {
                    view.showSigningState(update.bunt)
                    model.onBuntSigned()
                    loadBlocked = false
                }
                else -> Unit
            }
        }
        is Result.Error -> {
            val exception = result.exception
            // An exception that is not a SigningException reaches the handler as null.
            val error = SigningErrorHandler.handle(exception as? SigningException)
            loadBlocked = false
            view.showSigningError(error)
        }
        else -> Unit
    }
}
