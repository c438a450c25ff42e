/*
 * Converts UpcomingDomesticTransactionsRspD to and from a JSON object whose one known key,
 * "accounts", holds a list of UpcomingTransactionsAccount. Reading goes through the object key by
 * key, keeps the last "accounts" list it sees and drops every other key. Only after the closing
 * brace does it build the result with the no-argument constructor and copy the list in. Writing
 * emits that single key through the same list adapter, so reading and writing share one element
 * adapter.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UpcomingDomesticTransactionsRspDJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UpcomingDomesticTransactionsRspD>() {
    /**
     * selectName maps "accounts" to 0 and any other name to -1, and the when in fromJson switches
     * on that number.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accounts")

    private val mutableListOfUpcomingTransactionsAccountAdapter:
            JsonAdapter<List<UpcomingTransactionsAccount>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                UpcomingTransactionsAccount::class.java,
            ),
            emptySet(),
            "accounts",
        )

    /**
     * Capacity 54 is the exact length: 21 characters for "GeneratedJsonAdapter(", 32 for the class
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        StringBuilder(54).apply {
            append("GeneratedJsonAdapter(").append("UpcomingDomesticTransactionsRspD")
            append(')')
        }.toString()

    override fun fromJson(reader: JsonReader): UpcomingDomesticTransactionsRspD {
        var upcomingTransactionsAccounts: List<UpcomingTransactionsAccount>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit "accounts": null throws here instead of being stored, and a
                    // repeated key overwrites the earlier list.
                    upcomingTransactionsAccounts =
                        mutableListOfUpcomingTransactionsAccountAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "accounts",
                                "accounts",
                                reader,
                            )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name leaves the reader on the next key, so
                    // hasNext sees correct input.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UpcomingDomesticTransactionsRspD().apply {
            // If "accounts" never appeared, the local is still null and the list the constructor
            // set up is kept.
            this.upcomingTransactionsAccounts =
                upcomingTransactionsAccounts ?: this.upcomingTransactionsAccounts
        }
    }

    override fun toJson(writer: JsonWriter, value_: UpcomingDomesticTransactionsRspD?) {
        if (value_ == null) {
            // A null object is rejected, so callers that need nulls must wrap this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accounts")
        mutableListOfUpcomingTransactionsAccountAdapter.toJson(writer, value_.upcomingTransactionsAccounts)
        writer.endObject()
    }
}
