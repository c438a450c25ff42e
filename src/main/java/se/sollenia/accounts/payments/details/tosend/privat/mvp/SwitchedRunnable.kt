/*
 * Provides an RxJava Action that signs with false on a presenter chosen by kind. Kind 0 casts the
 * target to PrivateSendListPresenterImpl, and any other kind casts it to
 * PrivatePaymentsPresenterImpl. A target of the wrong type throws ClassCastException when the
 * action runs.
 */
package se.sollenia.accounts.payments.details.tosend.privat.mvp

import io.reactivex.functions.Action
import app.presenter.MvpPresenter
import se.sollenia.accounts.payments.paymentsroot.mvp.PrivatePaymentsPresenterImpl

class SwitchedRunnable(
    @JvmField val target: MvpPresenter<*, *>,
    @JvmField val kind: Int
) : Action {

    override fun run() {
        when (kind) {
            0 -> {
                val presenter = target as PrivateSendListPresenterImpl
                presenter.sign(false)
            }
            else -> {
                val presenter = target as PrivatePaymentsPresenterImpl
                PrivatePaymentsPresenterImpl.sign(presenter, false)
            }
        }
    }

}
