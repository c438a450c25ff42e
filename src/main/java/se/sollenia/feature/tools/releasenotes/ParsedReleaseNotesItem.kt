/*
 * One release note entry, its kind named by type, with optional Swedish and English texts,
 * accessibility labels and an image name.
 */
package se.sollenia.feature.tools.releasenotes

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParsedReleaseNotesItem(
    val type: String,
    val image_name: String?,
    val swedish_title: String?,
    val swedish_body: String?,
    val english_title: String?,
    val english_body: String?,
    val swedish_accessibility_label: String?,
    val english_accessibility_label: String?,
)
