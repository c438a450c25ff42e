package se.sollenia.core.app.payment.edit

/**
 * Delete failures go to the view's onError.
 */
internal class EditPaymentPresenterDeleteTaskDisposable2(private val presenter: EditPaymentPresenter) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        presenter.view.onError(throwable)
    }
}
