/*
 * Reads and writes EinvoiceConnectedProvider as a JSON object with the keys id, name, payer_number
 * and confirmation_date, every value going through one Moshi String adapter. fromJson collects
 * each known key into a nullable local, skips unknown keys, and builds the object only after the
 * closing brace, once all four are set. A key present with a JSON null fails at once, and a key
 * that never appears fails after the object ends, checked in the order id, name, payer_number,
 * confirmation_date. toJson writes the four keys in the same fixed order.
 */
package se.sollenia.model.mas2.adapter.tools

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors
import kotlinx.coroutines.internal.StringHelpers

class EinvoiceConnectedProviderJsonAdapter(moshi: Moshi) : JsonAdapter<EinvoiceConnectedProvider>() {
    /**
     * selectName returns the position of the matched name in this list, which is what the when in
     * fromJson branches on; reordering the names needs the branches reordered too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "payer_number", "confirmation_date")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String = StringHelpers.buildString(47, "GeneratedJsonAdapter(EinvoiceConnectedProvider)", "StringBuilder(capacity).…builderAction).toString()")

    override fun fromJson(reader: JsonReader): EinvoiceConnectedProvider {
        var id: String? = null
        var name: String? = null
        var payerNumber: String? = null
        var confirmationDate: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    id = this.stringAdapter.fromJson(reader)
                    // A repeated key overwrites the earlier value; only null is rejected.
                    if (null != id) continue
                    throw JsonErrors.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    name = this.stringAdapter.fromJson(reader)
                    if (null != name) continue
                    throw JsonErrors.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    payerNumber = this.stringAdapter.fromJson(reader)
                    if (null != payerNumber) continue
                    throw JsonErrors.unexpectedNull("payer_number", "payer_number", reader)
                }
                3 -> {
                    confirmationDate = this.stringAdapter.fromJson(reader)
                    if (null != confirmationDate) continue
                    throw JsonErrors.unexpectedNull("confirmation_date", "confirmation_date", reader)
                }
                -1 -> {
                    // selectName gave -1 because the name matched no option, so the name and its
                    // value are skipped and extra fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: {"id":"a","name":"b","payer_number":"c"} passes the first three lets and throws
        // missingProperty for confirmation_date.
        id?.let { nonNullId ->
            name?.let { nonNullName ->
                payerNumber?.let { nonNullPayerNumber ->
                    confirmationDate?.let { nonNullConfirmationDate ->
                        return EinvoiceConnectedProvider(nonNullId,
                            nonNullName,
                            nonNullPayerNumber,
                            nonNullConfirmationDate)
                    }
                    throw JsonErrors.missingProperty("confirmation_date", "confirmation_date", reader)
                }
                throw JsonErrors.missingProperty("payer_number", "payer_number", reader)
            }
            throw JsonErrors.missingProperty("name", "name", reader)
        }
        throw JsonErrors.missingProperty("id", "id", reader)
    }

    override fun toJson(writer: JsonWriter, value: EinvoiceConnectedProvider?) {
        // A null value throws instead of being written as JSON null.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("payer_number")
        stringAdapter.toJson(writer, value.payerNumber)
        writer.name("confirmation_date")
        stringAdapter.toJson(writer, value.confirmationDate)
        writer.endObject()
    }
}
