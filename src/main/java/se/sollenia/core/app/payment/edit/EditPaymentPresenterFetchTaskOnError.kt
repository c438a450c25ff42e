/*
 * Passes any failure it receives to the presenter's view through onError.
 */
package se.sollenia.core.app.payment.edit

internal class EditPaymentPresenterFetchTaskOnError(private val presenter: EditPaymentPresenter) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        presenter.view.onError(throwable)
    }
}
