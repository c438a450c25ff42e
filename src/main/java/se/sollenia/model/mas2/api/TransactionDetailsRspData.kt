package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

/**
 * One transaction of a cash account as the newer backend sends it: its amount, its type code and
 * the date it was made, its id and number (the paths and pages of later calls name them), the
 * type's text and the type-specific additionalInfo. The details answer and each row of the transactions answer have this shape.
 * Like every mas2 answer it carries the backend's message and seb_status, which MasAdapter.createMasError reads.
 */
@JsonClass(generateAdapter = true)
class TransactionDetailsRspData(
    val amount: BigDecimal,
    val type: String,
    val transactionDate: String?,
    val transactionId: String? = null,
    val transactionNumber: Long? = null,
    val typeDescription: String? = null,
    val additionalInfo: TransactionAdditionalInfo? = null,
    message: String? = null,
    sebStatus: Int? = null,
) : Mas2BaseResponse(sebStatus, message) {
    override fun toString(): String = "{ amount: ${amount.hashCode()}, type: $type, transactionDate: $transactionDate, transactionId: $transactionId }"
}
