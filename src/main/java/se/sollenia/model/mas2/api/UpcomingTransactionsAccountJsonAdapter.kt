/*
 * Converts UpcomingTransactionsAccount to and from JSON with the keys bban, credit_transfers and
 * temporary_events. bban goes through the constructor, so it must be present and non-null. The two
 * lists are mutable properties set after construction, so an absent list key leaves the empty list
 * the class starts with. An explicit null for any of the three keys throws during the scan.
 * Writing always emits all three keys, and each list goes through a MutableList adapter for its
 * element type.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UpcomingTransactionsAccountJsonAdapter(moshi: Moshi) : JsonAdapter<UpcomingTransactionsAccount>() {
    /**
     * Indices 0, 1 and 2 must match the branch numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "bban",
        "credit_transfers",
        "temporary_events",
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "bban")
    /**
     * Built from MutableList parameterized by UpcomingTransaction, so each array element goes
     * through whatever adapter Moshi provides for that type.
     */
    private val mutableListOfUpcomingTransactionAdapter: JsonAdapter<MutableList<UpcomingTransaction>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                UpcomingTransaction::class.java,
            ),
            emptySet(),
            "credit_transfers",
        )
    /**
     * Same pattern as above, for TemporaryUpcomingTransaction elements.
     */
    private val mutableListOfTemporaryUpcomingTransactionAdapter: JsonAdapter<MutableList<TemporaryUpcomingTransaction>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                TemporaryUpcomingTransaction::class.java,
            ),
            emptySet(),
            "temporary_events",
        )

    override fun fromJson(reader: JsonReader): UpcomingTransactionsAccount {
        var bban: String? = null
        var creditTransfers: MutableList<UpcomingTransaction>? = null
        var temporaryEvents: MutableList<TemporaryUpcomingTransaction>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> bban =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bban", "bban", reader)

                // An explicit "credit_transfers": null throws here, while an empty array gives an
                // empty list.
                1 -> creditTransfers =
                    mutableListOfUpcomingTransactionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("credit_transfers", "credit_transfers", reader)

                2 -> temporaryEvents =
                    mutableListOfTemporaryUpcomingTransactionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("temporary_events", "temporary_events", reader)

                -1 -> {
                    // An unknown key and its value are both consumed so the next hasNext starts at
                    // a key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Only bban is checked for absence, because the lists have defaults to fall back on.
        return UpcomingTransactionsAccount(
            bban = bban ?: throw Util.missingProperty("bban", "bban", reader),
        ).apply {
            // The constructor's empty ArrayList stays unless the input supplied a list.
            this.creditTransfers = creditTransfers ?: this.creditTransfers
            this.temporaryEvents = temporaryEvents ?: this.temporaryEvents
        }
    }

    override fun toJson(writer: JsonWriter, value_: UpcomingTransactionsAccount?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bban")
        stringAdapter.toJson(writer, value_.bban)
        writer.name("credit_transfers")
        // The current lists are written as they are, including empty ones.
        mutableListOfUpcomingTransactionAdapter.toJson(writer, value_.creditTransfers)
        writer.name("temporary_events")
        mutableListOfTemporaryUpcomingTransactionAdapter.toJson(writer, value_.temporaryEvents)
        writer.endObject()
    }

    /**
     * 49 = 21 for "GeneratedJsonAdapter(" + 27 for "UpcomingTransactionsAccount" + 1 for ")".
     */
    override fun toString(): String =
        StringBuilder(49).apply {
            append("GeneratedJsonAdapter(").append("UpcomingTransactionsAccount")
            append(')')
        }.toString()
}
