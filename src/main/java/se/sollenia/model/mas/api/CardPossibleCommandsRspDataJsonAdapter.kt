/*
 * Reads and writes the three command lists under keys equal to their property names, using one
 * list adapter for all three. fromJson gathers any lists it finds, then creates the object through
 * its no-argument constructor. It overwrites only the lists that were present, so absent keys
 * leave the empty defaults. An explicit null for a list is rejected, while toJson always writes
 * all three keys.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import se.sollenia.model.mas.adapter.model.CardCommand

/**
 * Generated Moshi JSON adapter for [CardPossibleCommandsRspData]. Missing lists keep
 * the defaults of the created object.
 */
class CardPossibleCommandsRspDataJsonAdapter(moshi: Moshi
) : JsonAdapter<CardPossibleCommandsRspData>() {
  private val options = JsonReader.Options.of("cardCommands", "cardAccountCommands",
      "cardContractCommands")

  /**
   * Shared by the three properties because they have the same element type; elements are parsed by
   * whatever adapter Moshi provides for CardCommand.
   */
  private val mutableListOfCardCommandAdapter: JsonAdapter<MutableList<CardCommand>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, CardCommand::class.java),
      emptySet(), "cardCommands")

  override fun fromJson(reader: JsonReader): CardPossibleCommandsRspData {
    var cardCommands: MutableList<CardCommand>? = null
    var cardAccountCommands: MutableList<CardCommand>? = null
    var cardContractCommands: MutableList<CardCommand>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          cardCommands = mutableListOfCardCommandAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardCommands",
              "cardCommands", reader)
        }
        1 -> {
          cardAccountCommands = mutableListOfCardCommandAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardAccountCommands",
              "cardAccountCommands", reader)
        }
        2 -> {
          cardContractCommands = mutableListOfCardCommandAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardContractCommands", "cardContractCommands", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Inside apply, an unqualified name refers to the local, which shadows the property. Each line
    // therefore takes the parsed list if there is one, or else the new object's default. For
    // example, {"cardCommands":[]} gives three empty lists, the first one from the JSON.
    return CardPossibleCommandsRspData().apply {
      this.cardCommands = cardCommands ?: this.cardCommands
      this.cardAccountCommands = cardAccountCommands ?: this.cardAccountCommands
      this.cardContractCommands = cardContractCommands ?: this.cardContractCommands
    }
  }

  override fun toJson(writer: JsonWriter, value: CardPossibleCommandsRspData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cardCommands")
    mutableListOfCardCommandAdapter.toJson(writer, value.cardCommands)
    writer.name("cardAccountCommands")
    mutableListOfCardCommandAdapter.toJson(writer, value.cardAccountCommands)
    writer.name("cardContractCommands")
    mutableListOfCardCommandAdapter.toJson(writer, value.cardContractCommands)
    writer.endObject()
  }

  /**
   * 49 is 20 + 1 + 27 + 1 characters of the produced name.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter").append('(').append("CardPossibleCommandsRspData").append(')')
    }
}
