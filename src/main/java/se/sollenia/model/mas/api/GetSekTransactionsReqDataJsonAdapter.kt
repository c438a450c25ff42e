/*
 * Reads and writes GetSekTransactionsReqData as a JSON object with the single key "request", using
 * an adapter from Moshi for the nested value. fromJson scans into a local variable, then creates
 * the object and assigns the lateinit property. toJson writes that one key back.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

class GetSekTransactionsReqDataJsonAdapter(moshi: Moshi) : JsonAdapter<GetSekTransactionsReqData?>() {
    private val options: JsonReader.Options = JsonReader.Options.of("request")
    private val lista01Rorelse_ftg03_ServiceAdapter: JsonAdapter<Lista01Rorelse_ftg03_Service> = moshi.adapter<Lista01Rorelse_ftg03_Service>(Lista01Rorelse_ftg03_Service::class.java, emptySet(), "request")

    /**
     * 47 is 22 fixed characters plus the 25-character class name.
     */
    override fun toString(): String = buildString(capacity = 47) { append("GeneratedJsonAdapter(", "GetSekTransactionsReqData", ")") }

    /**
     * A JSON null for "request" throws a missing-property error. When the key is absent, the
     * fallback reads the unset lateinit property and throws UninitializedPropertyAccessException.
     * Unknown keys are skipped.
     */
    override fun fromJson(reader: JsonReader): GetSekTransactionsReqData {
        var request: Lista01Rorelse_ftg03_Service? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    request = lista01Rorelse_ftg03_ServiceAdapter.fromJson(reader)
                            ?: throw JsonErrors.missingProperty("request", "request", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetSekTransactionsReqData().apply {
            this.request = request ?: this.request
        }
    }

    override fun toJson(writer: JsonWriter, value: GetSekTransactionsReqData?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.apply {
            beginObject()
            name("request").apply {
                lista01Rorelse_ftg03_ServiceAdapter.toJson(writer, value.request)
            }
            endObject()
        }
    }
}
