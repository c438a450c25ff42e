/*
 * Provides an RxJava Action that, when run, calls the presenter's loadPaymentsAndHideLoading with
 * true.
 */
package se.sollenia.accounts.payments.details.tosend.privat.mvp

import io.reactivex.functions.Action

class LoadPaymentsRunnable(
    @JvmField val presenter: PrivateSendListPresenterImpl
) : Action {

    override fun run() {
        presenter.loadPaymentsAndHideLoading(true)
    }

}
