/*
 * Loads the payments info message from the model and stores it in the presenter.
 */
package se.sollenia.accounts.payments.paymentsroot.mvp

@Suppress("FunctionName")
internal suspend fun SMEPaymentsPresenterImpl.`fetchInfoMessages`() {
    val model: SMEPaymentsModel = model
    infoMessage = model.fetchPaymentsInfoMessage()
}
