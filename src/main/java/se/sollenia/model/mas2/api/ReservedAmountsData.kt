package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass

/**
 * Answer of the reserved amounts call of one account: the amounts not yet booked on it.
 */
@JsonClass(generateAdapter = true)
class ReservedAmountsData(val reservedAmounts: List<ReservedAmount>) {
    override fun toString(): String = "{ reservedAmounts: ${reservedAmounts.size} }"
}
