package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass

/**
 * Answer of the reserved amounts call of one account: the amounts not yet booked on it.
 * Like every mas2 answer it carries the backend's message and seb_status, which MasAdapter.createMasError reads.
 */
@JsonClass(generateAdapter = true)
class ReservedAmountsData(
    val reservedAmounts: List<ReservedAmount>,
    message: String? = null,
    sebStatus: Int? = null,
) : Mas2BaseResponse(sebStatus, message) {
    override fun toString(): String = "{ reservedAmounts: ${reservedAmounts.size} }"
}
