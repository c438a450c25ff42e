/*
 * Reads and writes UpcomingTransaction as a JSON object with nine snake_case keys. Parsing
 * collects each field into a nullable local while it scans the keys, and builds the immutable
 * object only once the object closes. So required fields are checked twice: an explicit null for a
 * required key fails during the scan, and a key that never appeared fails at construction. Writing
 * always emits all nine keys in one fixed order, using four shared value adapters.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpcomingTransactionJsonAdapter(moshi: Moshi) : JsonAdapter<UpcomingTransaction>() {
    /**
     * The position of each name in this list is its branch number in fromJson, so reordering the
     * names without renumbering the branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "creditor_name",
        "payment_date",
        "id",
        "credit_debit_indicator",
        "amount",
        "assignment_type",
        "modify_allowed",
        "delete_allowed",
        "id_for_deletion",
    )

    /**
     * One String adapter serves creditor_name, payment_date, id and credit_debit_indicator.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "creditor_name")
    private val amountAdapter: JsonAdapter<Amount> =
        moshi.adapter(Amount::class.java, emptySet(), "amount")
    /**
     * Same String type as stringAdapter, but its result may stay null, so assignment_type and
     * id_for_deletion accept an explicit JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "assignment_type")
    /**
     * Shared by modify_allowed and delete_allowed, both non-null Booleans on the model.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "modify_allowed")

    override fun fromJson(reader: JsonReader): UpcomingTransaction {
        // Every local starts null, so after the scan a null required field means that key never
        // appeared.
        var creditorName: String? = null
        var paymentDate: String? = null
        var id: String? = null
        var creditDebitIndicator: String? = null
        var amount: Amount? = null
        var assignmentType: String? = null
        var modifyAllowed: Boolean? = null
        var deleteAllowed: Boolean? = null
        var idForDeletion: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For example, {"creditor_name": null} throws unexpectedNull here, while leaving
                // out creditor_name altogether is caught only after endObject.
                0 -> creditorName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("creditor_name", "creditor_name", reader)
                1 -> paymentDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payment_date", "payment_date", reader)
                2 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                3 -> creditDebitIndicator = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("credit_debit_indicator", "credit_debit_indicator", reader)
                4 -> amount = amountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
                // There is no null check, so an explicit null and an absent key both leave
                // assignmentType null.
                5 -> assignmentType = nullableStringAdapter.fromJson(reader)
                6 -> modifyAllowed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modify_allowed", "modify_allowed", reader)
                7 -> deleteAllowed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("delete_allowed", "delete_allowed", reader)
                8 -> idForDeletion = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Consuming the unknown name and its value leaves the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Each required field that is still null throws missingProperty. Kotlin evaluates the
        // arguments in order, so if several are missing, the first in this order is the one
        // reported.
        return UpcomingTransaction(
            creditorName = creditorName ?: throw Util.missingProperty("creditor_name", "creditor_name", reader),
            paymentDate = paymentDate ?: throw Util.missingProperty("payment_date", "payment_date", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            creditDebitIndicator = creditDebitIndicator ?: throw Util.missingProperty("credit_debit_indicator", "credit_debit_indicator", reader),
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            assignmentType = assignmentType,
            modifyAllowed = modifyAllowed ?: throw Util.missingProperty("modify_allowed", "modify_allowed", reader),
            deleteAllowed = deleteAllowed ?: throw Util.missingProperty("delete_allowed", "delete_allowed", reader),
            idForDeletion = idForDeletion,
        )
    }

    override fun toJson(writer: JsonWriter, value_: UpcomingTransaction?) {
        if (value_ == null) {
            // A null object is rejected, and callers holding nullable values must wrap this
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("creditor_name")
        stringAdapter.toJson(writer, value_.creditorName)
        writer.name("payment_date")
        stringAdapter.toJson(writer, value_.paymentDate)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("credit_debit_indicator")
        stringAdapter.toJson(writer, value_.creditDebitIndicator)
        writer.name("amount")
        amountAdapter.toJson(writer, value_.amount)
        writer.name("assignment_type")
        nullableStringAdapter.toJson(writer, value_.assignmentType)
        writer.name("modify_allowed")
        booleanAdapter.toJson(writer, value_.modifyAllowed)
        writer.name("delete_allowed")
        booleanAdapter.toJson(writer, value_.deleteAllowed)
        writer.name("id_for_deletion")
        nullableStringAdapter.toJson(writer, value_.idForDeletion)
        writer.endObject()
    }

    /**
     * 41 = 21 for "GeneratedJsonAdapter(" + 19 for "UpcomingTransaction" + 1 for ")".
     */
    override fun toString(): String =
        StringBuilder(41).apply {
            append("GeneratedJsonAdapter(").append("UpcomingTransaction")
            append(')')
        }.toString()
}
