/*
 * Maps the BankID auth status answer between JSON and AuthFlowStatusResponse in one pass. fromJson
 * matches each key against the fixed options table, keeps the seven text fields by position in an
 * array and the numeric status apart, and then builds the response from them. toJson writes the
 * same eight keys, in the same order, from the response's properties. The order of the options
 * table ties key positions to array slots and constructor arguments, so adding or moving a key
 * means changing the index mapping as well.
 */
package se.sollenia.model.mas.jsonAdapters

import api.requests.AuthFlowStatusResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes the BankID auth status answer: the flow's hint code, start and verification
 * tokens and status, and the problem fields (title, status, type, detail) of a failed call. All
 * are optional; unknown keys are skipped.
 */
class MbidAuthStatusRspDJsonAdapter(moshi: Moshi) : JsonAdapter<AuthFlowStatusResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "hint_code", "auto_start_token", "extra_verification_token", "authStatus", "title", "status", "type", "detail")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java)
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType)

    override fun fromJson(reader: JsonReader): AuthFlowStatusResponse {
        val texts = arrayOfNulls<String>(7)
        var status: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Positions 0 to 4 fill slots 0 to 4, position 5 ("status") is read as an integer, and
            // positions 6 and 7 move down one slot. For example, "detail" matches 7 and lands in
            // texts[6], the constructor's last argument. If a key repeats, the last value wins.
            when (val index = reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                5 -> status = intAdapter.fromJson(reader)
                else -> texts[if (index > 5) index - 1 else index] = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return AuthFlowStatusResponse(texts[0], texts[1], texts[2], texts[3], texts[4], status, texts[5], texts[6])
    }

    override fun toJson(writer: JsonWriter, value: AuthFlowStatusResponse?) {
        // Null is rejected here, so a nullable field must use this adapter through nullSafe().
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("hint_code").value(value.hintCode)
        writer.name("auto_start_token").value(value.autoStartToken)
        writer.name("extra_verification_token").value(value.extraVerificationToken)
        writer.name("authStatus").value(value.authStatus)
        writer.name("title").value(value.errorTitle)
        writer.name("status").value(value.httpErrorStatus)
        writer.name("type").value(value.errorType)
        writer.name("detail").value(value.errorDetail)
        writer.endObject()
    }
}
