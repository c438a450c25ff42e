/*
 * Pairs the payments orders of a load with whether it failed.
 */
package se.sollenia.accounts.payments.paymentsroot.mvp

import se.sollenia.lib.domain.model.paymentsorders.PaymentsOrders

data class PaymentsOrderWrapper(
        val paymentsOrders: PaymentsOrders?,
        val failedToLoad: Boolean
)
