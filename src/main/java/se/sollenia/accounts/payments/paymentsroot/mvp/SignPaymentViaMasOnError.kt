/*
 * Handles an error from MAS signing by hiding progress and reloading the bunt with the first flag
 * true and the stored removal flag, then choosing the view reaction by exception type.
 */
package se.sollenia.accounts.payments.paymentsroot.mvp

import se.sollenia.accounts.payments.util.InvoiceTermsNotAcceptedException
import se.sollenia.core.app.payment.add.SignBuntRequiresStepUpException

internal class SignPaymentViaMasOnError(
    private val presenter: PrivatePaymentsPresenterImpl,
    private val shouldRemoveFailedTasks: Boolean
) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        presenter.view.hideProgress()
        presenter.loadBunt(true, shouldRemoveFailedTasks)
        // The reload above runs for every exception type; only the view reaction differs between
        // the three branches.
        if (e is InvoiceTermsNotAcceptedException) {
            presenter.view.showContent()
        } else if (e is SignBuntRequiresStepUpException) {
            presenter.view.openLogin(e.title, e.message, presenter.prefs.stepUpLoginOption())
        } else {
            presenter.view.showError(e)
        }
    }
}
