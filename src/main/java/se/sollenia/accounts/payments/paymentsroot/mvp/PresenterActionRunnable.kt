package se.sollenia.accounts.payments.paymentsroot.mvp

import io.reactivex.functions.Action

/**
 * Action that reloads the presenter through [PrivatePaymentsPresenterImpl.loadBunt].
 */
class PresenterActionRunnable(
    private val presenter: PrivatePaymentsPresenterImpl,
    /**
     * Selects the branch to run; every branch calls loadBunt(true, false).
     */
    private val kind: Int,
) : Action {
    /**
     * Both branches make the same call, so any kind value reloads in the same way.
     */
    override fun run() {
        when (kind) {
            0 -> presenter.loadBunt(true, false)
            else -> presenter.loadBunt(true, false)
        }
    }
}
