/*
 * Converts DummyLoginReqD to and from a flat JSON object of seven string fields using Moshi's
 * streaming reader and writer. Reading first collects each recognised key into a local variable.
 * It then builds a fresh instance and copies across only the values that were present. Writing
 * emits all seven keys in one fixed order. One String adapter, fetched once from the supplied
 * Moshi, serves every field in both directions.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonErrors

class DummyLoginReqDJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DummyLoginReqD>() {
    /**
     * Positions in this list are the indexes selectName returns, so the when branches in fromJson
     * depend on this order: "group" is the fifth name and comes back as 4. Reordering or inserting
     * a name means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "uid",
        "session_lifetime",
        "seb_dp_userid12",
        "seb_login",
        "group",
        "session_inactive_timeout",
        "seb_bid_userid12"
    )

    /**
     * Shared by all seven fields, since each is read and written as a plain string.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uid")

    override fun fromJson(reader: JsonReader): DummyLoginReqD {
        reader.beginObject()
        var uid: String? = null
        var sessionLifetime: String? = null
        var sebDpUserid12: String? = null
        var sebLogin: String? = null
        var group: String? = null
        var sessionInactiveTimeout: String? = null
        var sebBidUserid12: String? = null
        // Keys may arrive in any order, and a key repeated in the input overwrites the earlier
        // value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A name outside the options list is skipped together with its value, however
                    // deeply nested, so extra keys don't fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null is rejected with an error naming the key and the reader's
                // path. An absent key is tolerated and is handled when the result is built.
                0 -> uid = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("uid", "uid", reader)
                1 -> sessionLifetime = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("session_lifetime", "session_lifetime", reader)
                2 -> sebDpUserid12 = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("seb_dp_userid12", "seb_dp_userid12", reader)
                3 -> sebLogin = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("seb_login", "seb_login", reader)
                4 -> group = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("group", "group", reader)
                5 -> sessionInactiveTimeout = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("session_inactive_timeout", "session_inactive_timeout", reader)
                6 -> sebBidUserid12 = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("seb_bid_userid12", "seb_bid_userid12", reader)
            }
        }
        reader.endObject()
        // Absent fields keep the instance's current value; reading an unset lateinit one throws.
        return DummyLoginReqD().apply {
            this.uid = uid ?: this.uid
            this.sessionLifetime = sessionLifetime ?: this.sessionLifetime
            this.sebDpUserid12 = sebDpUserid12 ?: this.sebDpUserid12
            this.sebLogin = sebLogin ?: this.sebLogin
            this.group = group ?: this.group
            this.sessionInactiveTimeout = sessionInactiveTimeout ?: this.sessionInactiveTimeout
            this.sebBidUserid12 = sebBidUserid12 ?: this.sebBidUserid12
        }
    }

    /**
     * Only non-null values can be written; a null value fails at once, before anything reaches the
     * writer.
     */
    override fun toJson(writer: JsonWriter, value: DummyLoginReqD?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uid")
        stringAdapter.toJson(writer, value.uid)
        writer.name("session_lifetime")
        stringAdapter.toJson(writer, value.sessionLifetime)
        writer.name("seb_dp_userid12")
        stringAdapter.toJson(writer, value.sebDpUserid12)
        writer.name("seb_login")
        stringAdapter.toJson(writer, value.sebLogin)
        writer.name("group")
        stringAdapter.toJson(writer, value.group)
        writer.name("session_inactive_timeout")
        stringAdapter.toJson(writer, value.sessionInactiveTimeout)
        writer.name("seb_bid_userid12")
        stringAdapter.toJson(writer, value.sebBidUserid12)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 36 is the exact final length: 21 characters of "GeneratedJsonAdapter(", 14 of
        // "DummyLoginReqD" and one closing parenthesis.
        return buildString(36) {
            append("GeneratedJsonAdapter(")
            append("DummyLoginReqD")
            append(')')
        }
    }
}
