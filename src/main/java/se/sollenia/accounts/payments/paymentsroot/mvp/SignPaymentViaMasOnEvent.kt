/*
 * Runs on either outcome of MAS signing and clears loadBlocked, ignoring both the bunt and the
 * error.
 */
package se.sollenia.accounts.payments.paymentsroot.mvp

import bunt.Bunt

internal class SignPaymentViaMasOnEvent(
    private val presenter: PrivatePaymentsPresenterImpl
) : (Bunt?, Throwable?) -> Unit {

    override fun invoke(bunt: Bunt?, error: Throwable?) {
        presenter.loadBlocked = false
    }
}
