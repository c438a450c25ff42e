/*
 * Converts CardProductInformation to and from a JSON object with weblinkService and
 * productComponents keys. The web link goes to the constructor and may be absent or null; both
 * cases give null. The list is assigned afterwards, only if it was read, and otherwise the empty
 * default stays. An explicit null list fails at once.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import se.sollenia.model.mas.adapter.model.CardProductComponent

/**
 * Generated Moshi JSON adapter for [CardProductInformation]. A missing product component
 * list keeps the default of the created object.
 */
class CardProductInformationJsonAdapter(moshi: Moshi
) : JsonAdapter<CardProductInformation>() {
  private val options = JsonReader.Options.of("weblinkService", "productComponents")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "weblinkService")
  private val mutableListOfCardProductComponentAdapter: JsonAdapter<MutableList<CardProductComponent>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, CardProductComponent::class.java),
      emptySet(), "productComponents")

  override fun fromJson(reader: JsonReader): CardProductInformation {
    var weblinkService: String? = null
    var productComponents: MutableList<CardProductComponent>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          weblinkService = nullableStringAdapter.fromJson(reader)
        }        
        // A repeated key overwrites the earlier list, and a null list raises an unexpected-null
        // error naming productComponents.
        1 -> productComponents = mutableListOfCardProductComponentAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("productComponents", "productComponents", reader)
        
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"weblinkService":"x"}, this yields weblinkService x with an empty productComponents
    // list; the unqualified name inside apply is the local.
    return CardProductInformation(weblinkService).apply {
        this.productComponents = productComponents ?: this.productComponents
    }

  }

  override fun toJson(writer: JsonWriter, value: CardProductInformation?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are always written; a null weblinkService goes through the nullable adapter.
    writer.beginObject()
    writer.name("weblinkService")
    nullableStringAdapter.toJson(writer, value.weblinkService)
    writer.name("productComponents")
    mutableListOfCardProductComponentAdapter.toJson(writer, value.productComponents)
    writer.endObject()
  }

  /**
   * 44 is 20 + 1 + 22 + 1 characters of the produced name.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter").append('(').append("CardProductInformation").append(')')
    }
}
