/*
 * Plain data for payment orders, with no logic: groups hold orders, and each order carries its
 * status code, whether it can be cancelled or changed, the actions offered on it, and its payment
 * information.
 */
package se.sollenia.lib.domain.model.paymentsorders

/**
 * The payment orders, in groups, as the app shows them.
 */
data class PaymentsOrders(val groups: List<Group>) {

    data class Group(val id: String, val title: String, val orders: List<PaymentsOrder>) {

        data class PaymentsOrder(
            val statusCode: String,
            val actions: List<Action>,
            val paymentInformation: PaymentInformation,
            val canBeCanceled: Boolean,
            val canBeChanged: Boolean,
        ) {
            data class PaymentInformation(
                val senderName: String,
                val senderAccountNumber: String,
                val paymentProduct: PaymentProduct,
                val requestedExecutionDate: RequestedExecutionDate,
                val amount: List<Amount>,
                val displayAccountNumber: String,
            ) {
                data class PaymentProduct(val id: String, val name: String)

                data class RequestedExecutionDate(val previous: String?, val current: String, val style: Style?) {
                    data class Style(val color: String?, val type: String?, val version: String?)
                }

                /**
                 * Amounts are kept as display text, not as numbers, each with its currency code;
                 * an order may list several.
                 */
                data class Amount(val currencyCode: String, val text: String)
            }

            /**
             * reason and path may both be null; a reason tells whether it needs manual solving.
             */
            data class Action(val name: String, val type: Boolean, val reason: Reason?, val path: String?) {
                data class Reason(val type: String, val details: String?, val requiresManualSolving: Boolean)
            }
        }
    }
}
