/*
 * Converts between a JSON object with snake_case keys and a CardOpenPageContent of seven strings,
 * where only the preamble may be null. fromJson stores each value in a local as its key appears,
 * in any order, and builds the object only after the closing brace. So an explicit null fails at
 * once, but a missing key fails at the end. toJson writes all seven keys in a fixed order, and
 * neither method accepts a null top-level value.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated Moshi JSON adapter for [CardOpenPageContent].
 */
class CardOpenPageContentJsonAdapter(moshi: Moshi
) : JsonAdapter<CardOpenPageContent>() {
  /**
   * Key order sets the indexes selectName returns, from 0 for heading_title to 6 for image_image,
   * and these match the when branches below.
   */
  private val options = JsonReader.Options.of("heading_title", "text_preamble", "text_body",
      "link_text", "link_title", "href_link", "image_image")

  /**
   * Shared by all six required strings; a JSON null read through it returns null, which the ?:
   * throw at each use rejects.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "headingTitle")
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "textPreamble")
  
  override fun fromJson(reader: JsonReader): CardOpenPageContent {
    var headingTitle: String? = null
    var textPreamble: String? = null
    var textBody: String? = null
    var linkText: String? = null
    var linkTitle: String? = null
    var linkUrl: String? = null
    var imageUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a key not in options without consuming it, so that branch skips
      // the name and then its whole value.
      when (reader.selectName(options)) {
        0 -> headingTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headingTitle", "heading_title", reader)
        // A later duplicate key overwrites the earlier value, here and in every other branch.
        1 -> textPreamble = nullableStringAdapter.fromJson(reader)
        2 -> textBody = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textBody", "text_body", reader)
        3 -> linkText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("linkText", "link_text", reader)
        4 -> linkTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("linkTitle", "link_title", reader)
        5 -> linkUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("linkUrl", "href_link",
            reader)
        6 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl", "image_image",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent required keys fail here with both the Kotlin and the JSON name, e.g. an object
    // without href_link reports linkUrl.
    return CardOpenPageContent(
        headingTitle = headingTitle ?: throw Util.missingProperty("headingTitle", "heading_title", reader),
        textPreamble = textPreamble,
        textBody = textBody ?: throw Util.missingProperty("textBody", "text_body", reader),
        linkText = linkText ?: throw Util.missingProperty("linkText", "link_text", reader),
        linkTitle = linkTitle ?: throw Util.missingProperty("linkTitle", "link_title", reader),
        linkUrl = linkUrl ?: throw Util.missingProperty("linkUrl", "href_link", reader),
        imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "image_image", reader)
    )
   
  }

  override fun toJson(writer: JsonWriter, value: CardOpenPageContent?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("heading_title")
    stringAdapter.toJson(writer, value.headingTitle)
    writer.name("text_preamble")
    nullableStringAdapter.toJson(writer, value.textPreamble)
    writer.name("text_body")
    stringAdapter.toJson(writer, value.textBody)
    writer.name("link_text")
    stringAdapter.toJson(writer, value.linkText)
    writer.name("link_title")
    stringAdapter.toJson(writer, value.linkTitle)
    writer.name("href_link")
    stringAdapter.toJson(writer, value.linkUrl)
    writer.name("image_image")
    stringAdapter.toJson(writer, value.imageUrl)
    writer.endObject()
  }

  /**
   * 41 is the exact length of the result: 20 + 1 + 19 + 1.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter").append('(').append("CardOpenPageContent").append(')')
    }
}
