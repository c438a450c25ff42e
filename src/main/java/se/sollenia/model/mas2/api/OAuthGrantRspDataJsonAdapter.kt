/*
 * Reads the OAuth grant answer by hand into OAuthGrantRspData. The top-level loop collects
 * seb_status, message, code and grants. Each grant and token object is read by its own JsonReader
 * extension, and readList steps through arrays that may be null. Writing puts out only the code.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** Reads the grant answer: seb_status, message, code and grants [{id, tokens [{id}]}]. */
class OAuthGrantRspDataJsonAdapter(moshi: Moshi) : JsonAdapter<OAuthGrantRspData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("seb_status", "message", "code", "grants")
    /**
     * Shared by grants and tokens: 0 is id and 1 is tokens in both.
     */
    private val idOptions: JsonReader.Options = JsonReader.Options.of("id", "tokens")

    override fun toString(): String = "GeneratedJsonAdapter(OAuthGrantRspData)"

    override fun fromJson(reader: JsonReader): OAuthGrantRspData {
        var sebStatus: Int? = null
        var message: String? = null
        var code: String? = null
        var grants: List<OAuthGrantRspData.Grant>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sebStatus = reader.nextIntOrNull()
                1 -> message = reader.nextStringOrNull()
                2 -> code = reader.nextStringOrNull()
                // A null grants value stays null, while an empty array gives an empty list.
                3 -> grants = reader.readList { readGrant() }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OAuthGrantRspData(sebStatus, message, code, grants)
    }

    private fun JsonReader.readGrant(): OAuthGrantRspData.Grant {
        // A grant without an id keeps the empty string, while a JSON null id fails in nextString.
        var id = ""
        var tokens: List<OAuthGrantRspData.Token> = emptyList()
        beginObject()
        while (hasNext()) {
            when (selectName(idOptions)) {
                0 -> id = nextString()
                // A null or absent tokens array becomes an empty list, unlike grants above.
                1 -> tokens = readList { readToken() } ?: emptyList()
                else -> {
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        return OAuthGrantRspData.Grant(id, tokens)
    }

    private fun JsonReader.readToken(): OAuthGrantRspData.Token {
        var id = ""
        beginObject()
        while (hasNext()) {
            when (selectName(idOptions)) {
                0 -> id = nextString()
                // A token has no tokens of its own; selectName has already consumed the matched
                // name, so only the value is skipped.
                1 -> skipValue()
                else -> {
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        return OAuthGrantRspData.Token(id)
    }

    private fun <T> JsonReader.readList(item: JsonReader.() -> T): List<T>? {
        // nextNull consumes the null and returns null, so the caller sees null instead of an empty
        // list.
        if (peek() == JsonReader.Token.NULL) return nextNull()
        val list = ArrayList<T>()
        beginArray()
        while (hasNext()) list.add(item())
        endArray()
        return list
    }

    /**
     * Both helpers accept JSON null for an optional field, where nextString or nextInt alone would
     * throw.
     */
    private fun JsonReader.nextStringOrNull(): String? = if (peek() == JsonReader.Token.NULL) nextNull() else nextString()

    private fun JsonReader.nextIntOrNull(): Int? = if (peek() == JsonReader.Token.NULL) nextNull() else nextInt()

    override fun toJson(writer: JsonWriter, value: OAuthGrantRspData?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // sebStatus, message, grants and the token are not written.
        writer.name("code").value(value.code)
        writer.endObject()
    }
}
