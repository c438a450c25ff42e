/*
 * Reads and writes GetPfmUserFlagsRspD as a JSON object whose only recognised key is "Flags", with
 * a capital F. The list adapter is built from a parameterized MutableList<PfmUserFlag> type, so
 * Moshi resolves the element adapter for PfmUserFlag.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonUtil

class GetPfmUserFlagsRspDJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetPfmUserFlagsRspD>() {
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("GetPfmUserFlagsRspD").append(')') }

  private val options: JsonReader.Options = JsonReader.Options.of("Flags")

  private val mutableListOfPfmUserFlagAdapter: JsonAdapter<MutableList<PfmUserFlag>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, PfmUserFlag::class.java),
      emptySet(), "Flags")

  public override fun fromJson(reader: JsonReader): GetPfmUserFlagsRspD {
    var mutableListOfPfmUserFlag: MutableList<PfmUserFlag>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit "Flags": null fails here with a JsonDataException instead of storing null,
          // because the property is non-null.
          mutableListOfPfmUserFlag = mutableListOfPfmUserFlagAdapter.fromJson(reader) ?: throw
              JsonUtil.unexpectedNull("Flags", "Flags", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetPfmUserFlagsRspD().apply {
      // When the key is absent, the default empty list from the constructor stays. For example, {}
      // yields flags = [], while {"Flags":[]} yields a freshly parsed empty list.
      this.flags = mutableListOfPfmUserFlag ?: this.flags
    }
  }

  public override fun toJson(writer: JsonWriter, value: GetPfmUserFlagsRspD?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Flags")
    mutableListOfPfmUserFlagAdapter.toJson(writer, value.flags)
    writer.endObject()
  }
}
