/*
 * Required header of every content item. All three fields are non-null, so each must be present.
 */
package se.sollenia.network.api.personalisedcontent.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonalisedContentMetaData(
    val type: PersonalisedContentSectionType,
    val language: PersonalisedContentLanguageCode,
    val sourceId: String,
)
