/*
 * Reads and writes the OAuth token answer. The two tokens may be null or missing, while expires_in
 * must be present and non-null. seb_status and message are not read, so the answer's sebStatus and
 * message stay null.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OAuthTokenRspDJsonAdapter(moshi: Moshi) : JsonAdapter<OAuthTokenRspD>() {
    /**
     * Keys are snake_case on the wire and map to accessToken, refreshToken and expiresIn.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("access_token", "refresh_token", "expires_in")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "accessToken")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "expiresIn")

    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(").append("OAuthTokenRspD").append(')') }

    override fun fromJson(reader: JsonReader): OAuthTokenRspD {
        var accessToken: String? = null
        var refreshToken: String? = null
        var expiresIn: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> accessToken = nullableStringAdapter.fromJson(reader)
                1 -> refreshToken = nullableStringAdapter.fromJson(reader)
                // For example, {"access_token":"a","expires_in":300} gives refreshToken null and
                // expiresIn 300, while "expires_in":null fails with a JsonDataException.
                2 -> expiresIn = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresIn", "expires_in", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing expires_in fails only here, after the object is fully read, so key order does
        // not matter.
        return OAuthTokenRspD(accessToken, refreshToken, expiresIn ?: throw Util.missingProperty("expiresIn", "expires_in", reader))
    }

    override fun toJson(writer: JsonWriter, value: OAuthTokenRspD?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Only the three wire keys are written; sebStatus and message are dropped.
        writer.beginObject()
        writer.name("access_token")
        nullableStringAdapter.toJson(writer, value.accessToken)
        writer.name("refresh_token")
        nullableStringAdapter.toJson(writer, value.refreshToken)
        writer.name("expires_in")
        longAdapter.toJson(writer, value.expiresIn)
        writer.endObject()
    }
}
