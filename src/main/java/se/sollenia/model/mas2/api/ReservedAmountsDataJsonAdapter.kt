/*
 * Converts one account's reserved amounts answer between JSON and ReservedAmountsData. The list is
 * required, while "message" and "seb_status" are optional and pass straight to the
 * Mas2BaseResponse part of the constructor. All values are held in locals until endObject, so the
 * object is built once with all three.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ReservedAmountsDataJsonAdapter(moshi: Moshi) : JsonAdapter<ReservedAmountsData>() {
    /**
     * "seb_status" is the JSON spelling and maps to the sebStatus parameter; option indices decide
     * the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reservedAmounts", "message", "seb_status")
    private val listOfReservedAmountAdapter: JsonAdapter<List<ReservedAmount>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ReservedAmount::class.java), emptySet(), "reservedAmounts")
    private val messageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")
    private val sebStatusAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "seb_status")

    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(").append("ReservedAmountsData").append(')') }

    override fun fromJson(reader: JsonReader): ReservedAmountsData {
        var reservedAmounts: List<ReservedAmount>? = null
        var message: String? = null
        var sebStatus: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null list fails here and an absent one fails at construction below;
                // an empty array [] passes and gives an empty list.
                0 -> reservedAmounts = listOfReservedAmountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reservedAmounts", "reservedAmounts", reader)
                1 -> message = messageAdapter.fromJson(reader)
                // Both optional fields stay null when their keys are absent, which matches the
                // constructor defaults.
                2 -> sebStatus = sebStatusAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The argument order here is list, message, status, matching this constructor rather than
        // the superclass's (sebStatus, message) order.
        return ReservedAmountsData(reservedAmounts ?: throw Util.missingProperty("reservedAmounts", "reservedAmounts", reader), message, sebStatus)
    }

    override fun toJson(writer: JsonWriter, value: ReservedAmountsData?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("reservedAmounts")
        listOfReservedAmountAdapter.toJson(writer, value.reservedAmounts)
        writer.name("message")
        messageAdapter.toJson(writer, value.message)
        writer.name("seb_status")
        // Written under the JSON name seb_status, so the output reads back through the same
        // options.
        sebStatusAdapter.toJson(writer, value.sebStatus)
        writer.endObject()
    }
}
