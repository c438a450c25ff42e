/*
 * Top-level release notes document: an ordered list of version sections.
 */
package se.sollenia.feature.tools.releasenotes

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParsedReleaseNotes(
    val sections: List<ParsedReleaseNotesSection>,
)
