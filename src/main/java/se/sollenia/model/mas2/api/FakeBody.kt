/*
 * An empty body type with no properties, whose toString returns a fixed placeholder.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FakeBody {
  override fun toString(): String = "{ nothing: null }"
}
