/*
 * Base response with a nullable numeric status and message, declared open so InvolvedParties can
 * extend it.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class Mas2BaseResponse(
  @JvmField val sebStatus: Int?,
  @JvmField val message: String?
) {
  override fun toString(): String = "{ message: $message, seb_status: $sebStatus }"
}
