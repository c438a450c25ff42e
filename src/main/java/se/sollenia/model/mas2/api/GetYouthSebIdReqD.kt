/*
 * Holds a cid that must be assigned before toString or serialisation reads it.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass

/**
 * Request data class
 */
@JsonClass(generateAdapter = true) class GetYouthSebIdReqD {
  lateinit var cid: String

  override fun toString(): String = "{ cid: $cid }"
}
