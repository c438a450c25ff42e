package se.sollenia.accounts.payments.repository

import events.ErrorEvent
import io.reactivex.Completable
import org.junit.Test
import se.sollenia.model.mas.adapter.bunt.IkpBunt
import se.sollenia.model.mas.adapter.model.MasError

/** Running a bunt task: the task's end settles the Completable that waits for it. */
class PaymentCallbackAdapterTest {

    private fun end(event: ErrorEvent) =
        Completable.create { PaymentCallbackAdapter(it).onTaskChanged(event) }.test()

    @Test
    fun theTasksEndCompletesOrFailsTheWaitingCompletable() {
        end(ErrorEvent(null, 14, IkpBunt())).assertComplete()

        val error = MasError()
        end(ErrorEvent(error, 14, null)).assertError { it === error }
    }
}
