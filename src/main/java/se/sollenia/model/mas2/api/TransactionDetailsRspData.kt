package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

/**
 * One transaction of a cash account as the newer backend sends it: its amount, its type code and
 * the date it was made. The details answer and each row of the transactions answer have this shape.
 */
@JsonClass(generateAdapter = true)
class TransactionDetailsRspData(val amount: BigDecimal, val type: String, val transactionDate: String?) {
    override fun toString(): String = "{ amount: ${amount.hashCode()}, type: $type, transactionDate: $transactionDate }"
}
