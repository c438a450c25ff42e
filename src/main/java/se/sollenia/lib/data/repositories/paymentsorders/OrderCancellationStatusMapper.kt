package se.sollenia.lib.data.repositories.paymentsorders

import orders.OrderCancellationStatus
import se.sollenia.network.api.payments.orders.model.NetworkPaymentsOrderCancellationStatus

internal object OrderCancellationStatusMapper : (NetworkPaymentsOrderCancellationStatus) -> OrderCancellationStatus {
  override fun invoke(networkOrderSigningStatus: NetworkPaymentsOrderCancellationStatus): OrderCancellationStatus {
    // Copies all three fields as they are, with no defaults or conversion.
    return OrderCancellationStatus(
      statusDescription = networkOrderSigningStatus.statusDescription,
      errorCode = networkOrderSigningStatus.errorCode,
      cancellationState = networkOrderSigningStatus.cancellationState
    )
  }
}
