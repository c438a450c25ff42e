/*
 * Passes each OrderSebIdStatus to showOrderStatus on the presenter's view, with no showRetry step
 * as in OrderActivationCodeOnNext.
 */
package se.sollenia.feature.tools.sebid.manage

import kotlin.jvm.internal.Lambda
import se.sollenia.feature.tools.sebid.OrderSebIdStatus

class PollOrderStatusOnNext(private val presenter: ManageSebIdsPresenter) : Lambda<Unit>(1), Function1<OrderSebIdStatus, Unit> {
    override fun invoke(status: OrderSebIdStatus) {
        presenter.view.showOrderStatus(status)
    }
}
