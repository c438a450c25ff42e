/*
 * On subscription to MAS signing, shows progress and sets loadBlocked, which
 * SignPaymentViaMasOnEvent later resets to false.
 */
package se.sollenia.accounts.payments.paymentsroot.mvp

import io.reactivex.disposables.Disposable

internal class SignPaymentViaMasOnSubscribe(
    private val presenter: PrivatePaymentsPresenterImpl
) : (Disposable) -> Unit {

    override fun invoke(disposable: Disposable) {
        presenter.view.showProgress()
        presenter.loadBlocked = true
    }
}
