/*
 * Pairs a required customer with the status and message it hands to Mas2BaseResponse, whose
 * constructor takes sebStatus first.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) class InvolvedParties(
  @JvmField val customer: Customer,
  message: String?,
  sebStatus: Int?,
) : Mas2BaseResponse(sebStatus, message) {
  override fun toString(): String = "{ customer: ${customer.hashCode()}, message: $message," +
      " seb_status: $sebStatus }"
}
