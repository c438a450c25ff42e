/*
 * Shows the view's progress indicator when the subscription starts, before any result arrives.
 */
package se.sollenia.core.app.payment.edit

import io.reactivex.disposables.Disposable

internal class EditPaymentPresenterFetchTaskOnSubscribe(private val presenter: EditPaymentPresenter) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        presenter.view.showProgress()
    }
}
