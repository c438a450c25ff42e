/*
 * Metadata language. JSON values other than sv or en fail to parse.
 */
package se.sollenia.network.api.personalisedcontent.model

import com.squareup.moshi.Json

enum class PersonalisedContentLanguageCode {
    @Json(name = "sv") SV,
    @Json(name = "en") EN
}
