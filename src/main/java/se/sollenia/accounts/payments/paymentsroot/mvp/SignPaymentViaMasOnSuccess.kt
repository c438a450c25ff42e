/*
 * After a successful MAS signing, shows the signed bunt's state in the view and then notifies the
 * model.
 */
package se.sollenia.accounts.payments.paymentsroot.mvp

import bunt.Bunt

internal class SignPaymentViaMasOnSuccess(
    private val presenter: PrivatePaymentsPresenterImpl
) : (Bunt) -> Unit {

    override fun invoke(bunt: Bunt) {
        presenter.view.showSigningState(bunt)
        presenter.model.onBuntSigned()
    }
}
