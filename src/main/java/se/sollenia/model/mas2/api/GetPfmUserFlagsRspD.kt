/*
 * Holds a mutable list of PfmUserFlag values that starts empty rather than null.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass

/**
 * Pfm User Flags data class
 */
@JsonClass(generateAdapter = true) class GetPfmUserFlagsRspD {
  @JvmField var flags: MutableList<PfmUserFlag> = mutableListOf()

  override fun toString(): String = "{ Flags: $flags }"
}
