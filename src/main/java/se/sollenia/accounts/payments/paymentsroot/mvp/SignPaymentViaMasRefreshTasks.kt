package se.sollenia.accounts.payments.paymentsroot.mvp

import bunt.Bunt
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

/** Refreshes the tasks of the model and then emits the given bunt again. */
internal class SignPaymentViaMasRefreshTasks(
    private val presenter: PrivatePaymentsPresenterImpl
) : (Bunt) -> Single<Bunt> {

    /**
     * The refreshed list is discarded. The same bunt is emitted only once the refresh succeeds,
     * and a failed refresh errors the Single.
     */
    override fun invoke(sebBunt: Bunt): Single<Bunt> =
        rxSingle { presenter.model.refreshTasks() }
            .map { _: List<*> -> sebBunt }
}
