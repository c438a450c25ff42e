/*
 * Converts the cash account details answer to and from JSON. fromJson collects accountId, message
 * and seb_status and skips any other key. Each of the three is optional and stays null when it is
 * absent or null. It builds the answer from message and status, because the constructor takes only
 * those two base fields, and sets accountId afterwards. toJson writes all three keys back.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CashAccountDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<CashAccountDetails>() {
    private val options: JsonReader.Options = JsonReader.Options.of("accountId", "message", "seb_status")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "accountId")
    private val messageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")
    private val sebStatusAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "seb_status")

    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("CashAccountDetails").append(')') }

    override fun fromJson(reader: JsonReader): CashAccountDetails {
        var accountId: String? = null
        var message: String? = null
        var sebStatus: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> accountId = nullableStringAdapter.fromJson(reader)
                1 -> message = messageAdapter.fromJson(reader)
                // seb_status is read as a boxed Integer, so a JSON null or a missing key leaves it
                // null rather than zero.
                2 -> sebStatus = sebStatusAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // accountId is assigned after construction because it is a mutable property outside the
        // constructor. A missing key leaves it null until a caller sets it.
        return CashAccountDetails(message, sebStatus).also { it.accountId = accountId }
    }

    override fun toJson(writer: JsonWriter, value: CashAccountDetails?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("accountId")
        nullableStringAdapter.toJson(writer, value.accountId)
        writer.name("message")
        messageAdapter.toJson(writer, value.message)
        writer.name("seb_status")
        sebStatusAdapter.toJson(writer, value.sebStatus)
        writer.endObject()
    }
}
