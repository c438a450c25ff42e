/*
 * Lists the section kinds, and each constant reads and writes as the string in its @Json name, so
 * "LargeCardBlock" maps to LARGE_CARD_BLOCK.
 */
package se.sollenia.network.api.personalisedcontent.model

import com.squareup.moshi.Json

public enum class PersonalisedContentSectionType {
    @Json(name = "ContentPage")
    CONTENT_PAGE,

    @Json(name = "SectionBlock")
    SECTION_BLOCK,

    @Json(name = "LargeCardBlock")
    LARGE_CARD_BLOCK,

    @Json(name = "SmallCardBlock")
    SMALL_CARD_BLOCK
}
