package se.sollenia.model.mas.api

import com.squareup.moshi.JsonClass

/**
 * The content of a card's open page: heading, texts, a link and an image.
 */
@JsonClass(generateAdapter = true)
class CardOpenPageContent(
    val headingTitle: String,
    val textPreamble: String?,
    val textBody: String,
    val linkText: String,
    val linkTitle: String,
    val linkUrl: String,
    val imageUrl: String
) {
    /** The text a copy on the page takes (ClickDispatcher kind 4): its body (a guess; no caller shows another). */
    val copyText: String get() = textBody
}
