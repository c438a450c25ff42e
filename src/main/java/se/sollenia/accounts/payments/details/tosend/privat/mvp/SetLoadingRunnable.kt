/*
 * Provides an RxJava Action that, when run, calls the presenter's loadPayments with true and a
 * null second argument.
 */
package se.sollenia.accounts.payments.details.tosend.privat.mvp

import io.reactivex.functions.Action

class SetLoadingRunnable(
    @JvmField val presenter: PrivateSendListPresenterImpl
) : Action {

    override fun run() {
        presenter.loadPayments(true, null)
    }

}
