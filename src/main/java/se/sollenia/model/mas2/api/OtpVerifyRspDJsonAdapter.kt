/*
 * Turns the problem body of a failed code check into OtpVerifyRspD and back. fromJson gathers the
 * text fields in an array indexed by option position and keeps the status apart. It then passes
 * them to the constructor, whose hasFailed reads title and status.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes the answer of the one-time code check: the problem fields (title, status, type,
 * detail) of a failed check, all optional; unknown keys are skipped.
 */
class OtpVerifyRspDJsonAdapter(moshi: Moshi) : JsonAdapter<OtpVerifyRspD>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "status", "type", "detail")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java)
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType)

    override fun fromJson(reader: JsonReader): OtpVerifyRspD {
        // Slots follow the options order: 0 title, 2 type, 3 detail; slot 1 is never filled, since
        // status is an Int. Example: {"title":"SMS_WRONG_OTP_CODE","status":400} fills texts[0]
        // and sets status to 400.
        val texts = arrayOfNulls<String>(4)
        var status: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (val index = reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // The boxed Int adapter lets "status": null through as null instead of failing.
                1 -> status = intAdapter.fromJson(reader)
                else -> texts[index] = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return OtpVerifyRspD(texts[0], status, texts[2], texts[3])
    }

    override fun toJson(writer: JsonWriter, value: OtpVerifyRspD?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Moshi's writer drops a key whose value is null unless serializeNulls is on, so an answer
        // with all four fields null is written as {}.
        writer.name("title").value(value.errorTitle)
        writer.name("status").value(value.httpErrorStatus)
        writer.name("type").value(value.errorType)
        writer.name("detail").value(value.errorDetail)
        writer.endObject()
    }
}
