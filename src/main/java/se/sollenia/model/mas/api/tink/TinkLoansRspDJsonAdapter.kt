/*
 * Reads and writes TinkLoansRspD as a JSON object with a single "loans" array. Parsing the list
 * itself is handed to a list adapter that is resolved from Moshi when this adapter is built.
 * fromJson scans the object's keys, then creates a fresh TinkLoansRspD and replaces its empty list
 * only when the key was present. toJson always writes the "loans" key, because the property can
 * never be null.
 */
package se.sollenia.model.mas.api.tink

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class TinkLoansRspDJsonAdapter(moshi: Moshi) : JsonAdapter<TinkLoansRspD>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("loans")
    /**
     * Resolved once per adapter instance. Because the type is a parameterized
     * MutableList<MasTinkLoan>, each element is parsed by whatever adapter this Moshi instance
     * supplies for MasTinkLoan.
     */
    private val mutableListOfMasTinkLoanAdapter: JsonAdapter<MutableList<MasTinkLoan>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                MasTinkLoan::class.java
            ), emptySet(), "loans"
        )

    override fun toString(): String {
        return "GeneratedJsonAdapter(TinkLoansRspD)"
    }

    override fun fromJson(reader: JsonReader): TinkLoansRspD {
        var loans: MutableList<MasTinkLoan>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "loans" and -1 for any other key. If "loans" appears more
            // than once, the last value wins.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for "loans" throws here rather than falling back to
                    // the default empty list.
                    loans = mutableListOfMasTinkLoanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "loans",
                        "loans",
                        reader
                    )
                }

                -1 -> {
                    // An unknown key is skipped together with its value, so extra fields in the
                    // input do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val _result = TinkLoansRspD().apply {
        }
        // When the key was absent, loans is still null, so the empty list created by the
        // constructor is kept.
        _result.loans = loans ?: _result.loans
        return _result
    }

    override fun toJson(writer: JsonWriter, value: TinkLoansRspD?) {
        if (value == null) {
            // This adapter does not accept null; callers that need to write JSON null must wrap it
            // with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("loans")
        mutableListOfMasTinkLoanAdapter.toJson(writer, value.loans)
        writer.endObject()
    }

}
