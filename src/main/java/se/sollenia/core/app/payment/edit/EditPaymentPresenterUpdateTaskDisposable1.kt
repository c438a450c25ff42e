package se.sollenia.core.app.payment.edit

/**
 * Shows the saved state. The disposable argument is not used.
 */
internal class EditPaymentPresenterUpdateTaskDisposable1(private val presenter: EditPaymentPresenter) : (oa.b_2) -> Unit {
    override fun invoke(disposable: oa.b_2) {
        presenter.view.showSaved()
    }
}
