/*
 * Ignores the error and reloads the bunt with both flags false.
 */
package se.sollenia.accounts.payments.paymentsroot.mvp

internal class RemoveFailedTasksAndSyncBuntOnError(
    private val presenter: PrivatePaymentsPresenterImpl
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        presenter.loadBunt(false, false)
    }
}
