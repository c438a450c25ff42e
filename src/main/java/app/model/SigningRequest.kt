package app.model

/**
 * A signing of a basket of orders that the backend has started: its id, the orders it signs, and
 * where and how often its status is to be polled.
 */
data class SigningRequest(
    val operationId: String,
    val basketItems: BasketItems,
    val status: StatusHolder,
) {
    data class BasketItems(val basketItems: List<String>)

    data class StatusHolder(val status: StatusDetails)

    /** [state] is the status address; [poll] the interval between polls. */
    data class StatusDetails(val state: String, val poll: PollInterval)

    data class PollInterval(val seconds: Long)
}
