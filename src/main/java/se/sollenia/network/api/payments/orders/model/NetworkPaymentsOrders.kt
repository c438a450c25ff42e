/*
 * Moshi models for the payment orders answer, nested as groups, orders, actions and payment
 * details. @Json maps the service's snake_case names onto the properties; fields without it must
 * match their JSON name as written.
 */
package se.sollenia.network.api.payments.orders.model

import com.squareup.moshi.Json

/**
 * The payment orders answer: the orders in groups, each order with its payment and the actions
 * that it offers.
 */
data class NetworkPaymentsOrders(
    @Json(name = "order_groups") val orderGroups: List<NetworkPaymentsOrderGroup>,
)

data class NetworkPaymentsOrderGroup(
    val id: String,
    val title: String,
    val orders: List<NetworkPaymentsOrder>,
) {
    data class NetworkPaymentsOrder(
        @Json(name = "status_code") val statusCode: String,
        val actions: List<NetworkAction>,
        @Json(name = "payment_information") val paymentInformation: NetworkPaymentInformation,
    ) {
        /**
         * An action on the order, known by name; reason and path may be missing.
         */
        data class NetworkAction(
            val name: String,
            val enabled: Boolean,
            val reason: NetworkReason?,
            val path: String?,
        ) {
            data class NetworkReason(
                val type: String,
                val details: String?,
                @Json(name = "requires_manual_solving") val requiresManualSolving: Boolean,
            )
        }

        data class NetworkPaymentInformation(
            @Json(name = "sender_name") val senderName: String,
            @Json(name = "sender_account_number") val senderAccountNumber: String,
            @Json(name = "payment_product") val paymentProduct: NetworkPaymentProduct,
            @Json(name = "requested_execution_date") val requestedExecutionDate: NetworkExecutionDate,
            val amount: List<NetworkAmount>,
            @Json(name = "display_account_number") val displayAccountNumber: String?,
        )

        data class NetworkPaymentProduct(val id: String, val name: String)

        /**
         * current is required, while previous and style are optional, so an answer without current
         * fails to parse.
         */
        data class NetworkExecutionDate(val previous: String?, val current: String, val style: NetworkStyle?)

        data class NetworkStyle(val color: String?, val type: String?, val version: String?)

        /**
         * The value stays a string, so nothing is rounded while parsing; it is paired with its
         * currency code.
         */
        data class NetworkAmount(@Json(name = "currency_code") val currencyCode: String, val value: String)
    }
}
