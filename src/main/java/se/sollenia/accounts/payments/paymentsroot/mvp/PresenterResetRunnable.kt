package se.sollenia.accounts.payments.paymentsroot.mvp

import pa.a_2

/**
 * Action that clears the [PrivatePaymentsPresenterImpl.loadBlocked] flag.
 */
class PresenterResetRunnable(private val presenter: PrivatePaymentsPresenterImpl) : a_2 {
    /**
     * The only effect is clearing the flag; no load is started here.
     */
    override fun run() {
        presenter.loadBlocked = false
    }
}
