/*
 * One release version's label and its notes, in JSON order.
 */
package se.sollenia.feature.tools.releasenotes

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParsedReleaseNotesSection(
    val version: String,
    val items: List<ParsedReleaseNotesItem>,
)
