/*
 * Builds the error item's action: show the empty view, cancel signing, then call the model's
 * onStart and onPause.
 */
package se.sollenia.accounts.payments.paymentsroot.mvp

/**
 * Function of type () -> Unit
 */
@Suppress("FunctionName")
internal fun SMEPaymentsPresenterImpl.`errorItem`(): () -> Unit {
    return {
		view.showEmpty()
		model.cancelSigning()
		model.onStart()
		model.onPause()
    }
}
