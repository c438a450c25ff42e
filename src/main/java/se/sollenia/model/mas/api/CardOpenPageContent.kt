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
)
