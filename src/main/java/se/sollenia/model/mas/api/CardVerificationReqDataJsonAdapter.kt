/*
 * Reads and writes CardVerificationReqData as a flat JSON object of one int and four strings,
 * written out by hand in the shape of a Moshi-generated adapter. fromJson matches each key against
 * the options list, keeps what it read, and only after the object closes checks that all five
 * fields came. toJson writes the same five keys in a fixed order.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

class CardVerificationReqDataJsonAdapter(moshi: Moshi) : JsonAdapter<CardVerificationReqData?>() {
    /**
     * This order sets the index that selectName returns: 0 is the provider id, and 1 to 4 are the
     * strings kept at index - 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "paymentAppProviderId", "paymentAppInstanceId", "tokenUniqueReference", "accountPanSuffix", "accountExpiry"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "paymentAppProviderId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "paymentAppInstanceId")

    override fun toString(): String = buildString(capacity = 45) { append("GeneratedJsonAdapter(", "CardVerificationReqData", ")") }

    override fun fromJson(reader: JsonReader): CardVerificationReqData {
        var providerId: Int? = null
        // The slots hold, in order, instance id, token reference, PAN suffix and expiry; a null
        // slot means the key has not been seen yet.
        val strings = arrayOfNulls<String>(4)
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, "accountPanSuffix" gives index 3 and is stored in strings[2], while an
            // unknown key gives -1.
            when (val index = reader.selectName(options)) {
                0 -> providerId = intAdapter.fromJson(reader)
                    ?: throw JsonErrors.unexpectedNull("paymentAppProviderId", "paymentAppProviderId", reader)
                // An explicit JSON null fails at once under the key's own name; it is not treated
                // as a missing key.
                1, 2, 3, 4 -> strings[index - 1] = stringAdapter.fromJson(reader)
                    ?: throw JsonErrors.unexpectedNull(options.strings()[index], options.strings()[index], reader)
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // stop the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key never came, the read fails after endObject with that key's name, so a partial
        // object is refused.
        fun required(index: Int): String =
            strings[index - 1] ?: throw JsonErrors.missingProperty(options.strings()[index], options.strings()[index], reader)
        return CardVerificationReqData(
            paymentAppProviderId = providerId
                ?: throw JsonErrors.missingProperty("paymentAppProviderId", "paymentAppProviderId", reader),
            paymentAppInstanceId = required(1),
            tokenUniqueReference = required(2),
            accountPanSuffix = required(3),
            accountExpiry = required(4),
        )
    }

    override fun toJson(writer: JsonWriter, value: CardVerificationReqData?) {
        // Null values are refused; wrap with nullSafe() to write them.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // All five keys are always written; none of them may be left out.
        writer.beginObject()
        writer.name("paymentAppProviderId")
        intAdapter.toJson(writer, value.paymentAppProviderId)
        writer.name("paymentAppInstanceId")
        stringAdapter.toJson(writer, value.paymentAppInstanceId)
        writer.name("tokenUniqueReference")
        stringAdapter.toJson(writer, value.tokenUniqueReference)
        writer.name("accountPanSuffix")
        stringAdapter.toJson(writer, value.accountPanSuffix)
        writer.name("accountExpiry")
        stringAdapter.toJson(writer, value.accountExpiry)
        writer.endObject()
    }
}
