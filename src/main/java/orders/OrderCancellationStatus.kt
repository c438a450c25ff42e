package orders

/** Where the cancellation of a payment order stands, as the orders backend tells it. */
data class OrderCancellationStatus(
    val statusDescription: String?,
    val errorCode: String?,
    val cancellationState: String?,
)
