/*
 * Link on an item. friendlyUrl, url and target are required and non-null, and title is optional.
 */
package se.sollenia.network.api.personalisedcontent.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonalisedContentLink(
    val friendlyUrl: String,
    val url: String,
    val title: String?,
    val target: PersonalisedContentLinkTargetType,
)
