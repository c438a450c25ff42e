package se.sollenia.core.app.payment.edit

/**
 * Shows progress. The disposable argument is not used.
 */
internal class EditPaymentPresenterFetchTaskDisposable1(private val presenter: EditPaymentPresenter) : (oa.b_2) -> Unit {
    override fun invoke(disposable: oa.b_2) {
        presenter.view.showProgress()
    }
}
