/*
 * Moshi adapter for GetTinkProvidersRspD, whose JSON form is an object with one "providers" array.
 * Reading hands the array to a list adapter built from a parameterized List<MasTinkProvider> type
 * and rejects an explicit null. It skips unknown keys and, after the closing brace, replaces the
 * default empty list only when the key was present. Writing emits the key with the current list.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import se.sollenia.model.mas.api.tink.MasTinkProvider

class GetTinkProvidersRspDJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetTinkProvidersRspD>() {
    private val options: JsonReader.Options = JsonReader.Options.of("providers")

    /**
     * The type is built as List of MasTinkProvider so that Moshi picks a collection adapter whose
     * elements go through the MasTinkProvider adapter from the same Moshi instance.
     */
    private val mutableListOfMasTinkProviderAdapter: JsonAdapter<MutableList<MasTinkProvider>> =
            moshi.adapter<MutableList<MasTinkProvider>>(Types.newParameterizedType(List::class.java,
                    MasTinkProvider::class.java), emptySet(), "providers")

    override fun fromJson(reader: JsonReader): GetTinkProvidersRspD {
        var providers: MutableList<MasTinkProvider>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> providers = mutableListOfMasTinkProviderAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("providers", "providers", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetTinkProvidersRspD().apply {
            // Example: {} keeps the default empty list from the initialiser, while
            // {"providers":[]} assigns the list read from JSON, which is also empty.
            this.providers = providers ?: this.providers
        }
    }

    override fun toJson(writer: JsonWriter, value: GetTinkProvidersRspD?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("providers")
        mutableListOfMasTinkProviderAdapter.toJson(writer, value.providers)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
                append("GeneratedJsonAdapter(").append("GetTinkProvidersRspD")
                        append(')')
            }
}
