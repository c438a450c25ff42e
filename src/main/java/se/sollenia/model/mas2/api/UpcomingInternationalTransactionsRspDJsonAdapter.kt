/*
 * Converts UpcomingInternationalTransactionsRspD to and from a JSON object with a single known
 * key, "accounts", whose value is a list of UpcomingTransactionsAccount. fromJson scans every key,
 * stores the value of "accounts" and throws away unknown keys. After the closing brace it creates
 * the object with its no-argument constructor and sets the list. toJson writes the same key back
 * through the same list adapter, so reading and writing share one element adapter.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UpcomingInternationalTransactionsRspDJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UpcomingInternationalTransactionsRspD>() {
    /**
     * Index 0 stands for "accounts", and -1 means any unknown name.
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
     * 59 = 21 characters for "GeneratedJsonAdapter(" + 37 for
     * "UpcomingInternationalTransactionsRspD" + 1 for ")".
     */
    override fun toString(): String =
        StringBuilder(59).apply {
            append("GeneratedJsonAdapter(").append("UpcomingInternationalTransactionsRspD")
            append(')')
        }.toString()

    override fun fromJson(reader: JsonReader): UpcomingInternationalTransactionsRspD {
        var upcomingTransactionsAccounts: List<UpcomingTransactionsAccount>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // "accounts": null throws unexpectedNull, and if the key appears twice the
                    // second list wins.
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
                    // Both skips are needed: dropping only the name would leave its value to be
                    // read as the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UpcomingInternationalTransactionsRspD().apply {
            // An absent key keeps whatever list the constructor set up, rather than storing null.
            this.upcomingTransactionsAccounts =
                upcomingTransactionsAccounts ?: this.upcomingTransactionsAccounts
        }
    }

    override fun toJson(writer: JsonWriter, value_: UpcomingInternationalTransactionsRspD?) {
        if (value_ == null) {
            // Writing a null object fails fast with this message, and nullSafe() is the way to
            // allow nulls.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accounts")
        mutableListOfUpcomingTransactionsAccountAdapter.toJson(writer, value_.upcomingTransactionsAccounts)
        writer.endObject()
    }
}
