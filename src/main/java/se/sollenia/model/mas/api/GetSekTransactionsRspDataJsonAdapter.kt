/*
 * Converts GetSekTransactionsRspData to and from a JSON object with keys "d" for the service and
 * "X" for the error, each through a nullable adapter from Moshi. Unlike the constructor-based
 * responses, fromJson creates the object with its no-argument constructor after the scan and then
 * assigns both mutable properties. toJson writes both names every time.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GetSekTransactionsRspDataJsonAdapter(moshi: Moshi) : JsonAdapter<GetSekTransactionsRspData?>() {
    /**
     * Index 0 is "d" and 1 is "X", matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("d", "X")
    private val nullableLista01Rorelse_ftg03_ServiceAdapter: JsonAdapter<Lista01Rorelse_ftg03_Service?> = moshi.adapter<Lista01Rorelse_ftg03_Service?>(Lista01Rorelse_ftg03_Service::class.java, emptySet(), "d")
    private val nullableSebExceptionAdapter: JsonAdapter<SebException?> = moshi.adapter<SebException?>(SebException::class.java, emptySet(), "X")

    /**
     * Absent or null keys leave null, a repeated key keeps its last value, and names are matched
     * exactly, so {"X":{...},"x":1} sets only error and skips "x".
     */
    override fun fromJson(reader: JsonReader): GetSekTransactionsRspData {
        var d: Lista01Rorelse_ftg03_Service? = null
        var X: SebException? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> d = nullableLista01Rorelse_ftg03_ServiceAdapter.fromJson(reader)
                1 -> X = nullableSebExceptionAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetSekTransactionsRspData().apply {
            this.service = d
            this.error = X
        }
    }

    override fun toJson(writer: JsonWriter, value: GetSekTransactionsRspData?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.apply {
            beginObject()
            name("d").apply {
                nullableLista01Rorelse_ftg03_ServiceAdapter.toJson(writer, value.service)
            }
            name("X").apply {
                nullableSebExceptionAdapter.toJson(writer, value.error)
            }
            endObject()
        }
    }

    /**
     * 47 is 22 fixed characters plus the 25-character class name.
     */
    override fun toString(): String = buildString(capacity = 47) { append("GeneratedJsonAdapter(", "GetSekTransactionsRspData", ")") }
}
