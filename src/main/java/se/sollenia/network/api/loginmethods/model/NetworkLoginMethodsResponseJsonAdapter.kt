/*
 * Converts NetworkLoginMethodsResponse to and from a JSON object with the single key loginMethods.
 * Each element of that array is read and written through the adapter Moshi returns for a list of
 * NetworkLoginMethod. Other keys are skipped, and the list may not be null or absent.
 */
package se.sollenia.network.api.loginmethods.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NetworkLoginMethodsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkLoginMethodsResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "loginMethods"
        )
    /**
     * The list type is built with Types because List<NetworkLoginMethod> cannot be passed as a
     * plain class.
     */
    private val listOfNetworkLoginMethodAdapter: JsonAdapter<List<NetworkLoginMethod>> =
        moshi.adapter(
            Types
                .newParameterizedType(
                    List::class.java,
                    NetworkLoginMethod::class.java
                ),
            emptySet(),
            "loginMethods"
        )

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(NetworkLoginMethodsResponse)")
    }

    override fun fromJson(reader: JsonReader): NetworkLoginMethodsResponse {
        reader.beginObject()
        var loginMethods: List<NetworkLoginMethod>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An empty array is accepted and gives an empty list. Only null is rejected.
                    loginMethods = listOfNetworkLoginMethodAdapter.fromJson(reader)
                    if (loginMethods == null) {
                        throw Util.unexpectedNull("loginMethods", "loginMethods", reader)
                    }
                }

                -1 -> {
                    // Unknown keys are consumed whole so that the loop can continue past them.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A body such as {} reaches this check and fails, since loginMethods never appeared.
        if (loginMethods == null) {
            throw Util.missingProperty("loginMethods", "loginMethods", reader)
        }
        return NetworkLoginMethodsResponse(
            loginMethods = loginMethods
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkLoginMethodsResponse?) {
        // A null response is rejected instead of being written as JSON null.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("loginMethods")
        listOfNetworkLoginMethodAdapter.toJson(writer, value.loginMethods)
        writer.endObject()
    }
}
