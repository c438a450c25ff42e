package se.sollenia.model.mas.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * A SEPA payment (PCBW1292): the amount in the payment currency and converted, and the payment currency code (N none, I incoming).
 */
@Parcelize
class PCBW1292(
    val accountNumber: String,
    val amount: BigDecimal,
    val currency: String,
    val dateString: String,
    val currencyAmount: BigDecimal?,
    val convertedAmount: BigDecimal?,
    val paymentCurrencyCode: String?,
    val title: String,
    val timestamp: String?,
    val userId: String?
) : Parcelable
