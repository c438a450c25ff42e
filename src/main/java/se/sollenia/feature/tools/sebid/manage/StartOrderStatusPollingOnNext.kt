package se.sollenia.feature.tools.sebid.manage

import kotlin.jvm.internal.Lambda
import se.sollenia.feature.tools.sebid.OrderSebIdStatus

class StartOrderStatusPollingOnNext(private val presenter: ManageSebIdsPresenter) : Lambda<Unit>(1), Function1<OrderSebIdStatus, Unit> {
    /**
     * Runs once per status, so isPolling always reflects the latest one received.
     */
    override fun invoke(status: OrderSebIdStatus) {
        // Polling goes on until the status is final.
        presenter.isPolling = !status.isFinalState
    }
}
