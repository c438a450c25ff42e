/*
 * Destination kind of a link. Target strings other than the three mapped names fail parsing.
 */
package se.sollenia.network.api.personalisedcontent.model

import com.squareup.moshi.Json

enum class PersonalisedContentLinkTargetType {
    @Json(name = "internal") INTERNAL,
    @Json(name = "external") EXTERNAL,
    // Maps an empty target string
    @Json(name = "") EMPTY
}
