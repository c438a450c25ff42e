package se.sollenia.network.api.payments.orders.model

import com.squareup.moshi.Json

/** The answer to a poll of an order's cancellation: where it stands, and why when it failed. */
data class NetworkPaymentsOrderCancellationStatus(
    @Json(name = "status_description") val statusDescription: String?,
    @Json(name = "error_code") val errorCode: String?,
    @Json(name = "cancellation_state") val cancellationState: String?,
)
