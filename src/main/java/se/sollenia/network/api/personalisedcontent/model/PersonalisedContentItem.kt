/*
 * One node of a content tree. metadata is required, the other fields may be null, and children
 * nest the same type to any depth.
 */
package se.sollenia.network.api.personalisedcontent.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonalisedContentItem(
    val metadata: PersonalisedContentMetaData,
    val heading: String?,
    val body: String?,
    val link: PersonalisedContentLink?,
    val image: String?,
    val children: List<PersonalisedContentItem>?,
)
