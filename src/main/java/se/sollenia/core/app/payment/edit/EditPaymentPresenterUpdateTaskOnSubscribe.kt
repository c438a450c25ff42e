/*
 * Calls showSaved when the subscription starts, before the update has finished.
 */
package se.sollenia.core.app.payment.edit

import io.reactivex.disposables.Disposable

internal class EditPaymentPresenterUpdateTaskOnSubscribe(private val presenter: EditPaymentPresenter) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        presenter.view.showSaved()
    }
}
