package se.sollenia.model.mas.api

import com.squareup.moshi.JsonClass

/**
 * Card open page result wrapping its [CardOpenPageContent].
 */
@JsonClass(generateAdapter = true)
class CardOpenPageResult (

    val content: CardOpenPageContent

) {
    /**
     * Only content's hash code is printed, so the card page text stays out of this string.
     */
    override fun toString(): String {
        return "{ content: " + content.hashCode() + " }"
    }

}
