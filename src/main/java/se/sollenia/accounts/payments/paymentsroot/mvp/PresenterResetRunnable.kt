/*
 * An Rx Action whose every run writes false to the given presenter's loadBlocked property.
 */
package se.sollenia.accounts.payments.paymentsroot.mvp

import io.reactivex.functions.Action

/**
 * Action that clears the [PrivatePaymentsPresenterImpl.loadBlocked] flag.
 */
class PresenterResetRunnable(private val presenter: PrivatePaymentsPresenterImpl) : Action {
    override fun run() {
        presenter.loadBlocked = false
    }
}
