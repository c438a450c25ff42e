/*
 * Shows each OrderSebIdStatus on the presenter's view and calls showRetry first when the status is
 * OutstandingTransaction.
 */
package se.sollenia.feature.tools.sebid.manage

import kotlin.jvm.internal.Lambda
import se.sollenia.feature.tools.sebid.OrderSebIdStatus

class OrderActivationCodeOnNext(private val presenter: ManageSebIdsPresenter) : Lambda<Unit>(1), Function1<OrderSebIdStatus, Unit> {
    override fun invoke(status: OrderSebIdStatus) {
        // Only this status adds the retry call; any other status goes straight to showOrderStatus.
        if (status == OrderSebIdStatus.OutstandingTransaction) {
            presenter.view.showRetry()
        }
        presenter.view.showOrderStatus(status)
    }
}
