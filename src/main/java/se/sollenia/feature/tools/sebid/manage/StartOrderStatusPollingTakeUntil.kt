/*
 * Returns true once a status is final; StartOrderStatusPollingOnNext clears isPolling on that same
 * status.
 */
package se.sollenia.feature.tools.sebid.manage

import kotlin.jvm.internal.Lambda
import se.sollenia.feature.tools.sebid.OrderSebIdStatus

object StartOrderStatusPollingTakeUntil : Lambda<Boolean>(1), Function1<OrderSebIdStatus, Boolean> {
    override fun invoke(status: OrderSebIdStatus): Boolean {
        return status.isFinalState
    }
}
