/*
 * Converts Adress to and from a JSON object with five string keys: care_of, street, city, country
 * and zip_code. fromJson accepts the keys in any order and ignores unknown ones. It builds the
 * object only once all five are present and non-null. toJson writes the same five keys in the same
 * order as options.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdressJsonAdapter(moshi: Moshi) : JsonAdapter<Adress>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("care_of", "street", "city", "country", "zip_code")
    /**
     * One String adapter serves all five fields. The field name passed here only labels the
     * adapter for Moshi's error messages and does not limit it to care_of.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "care_of")

    override fun toJson(writer: JsonWriter, entry: Adress?) {
        if (entry == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("care_of")
        stringAdapter.toJson(writer, entry.careOf)
        writer.name("street")
        stringAdapter.toJson(writer, entry.street)
        writer.name("city")
        stringAdapter.toJson(writer, entry.city)
        writer.name("country")
        stringAdapter.toJson(writer, entry.country)
        writer.name("zip_code")
        stringAdapter.toJson(writer, entry.zipCode)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Adress {
        var careOf: String? = null
        var street: String? = null
        var city: String? = null
        var country: String? = null
        var zipCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices 0 to 4 follow the order of names in options. If either list is reordered
            // without the other, values go to the wrong field.
            when (reader.selectName(options)) {
                0 -> careOf = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("care_of", "care_of", reader)
                1 -> street = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("street", "street", reader)
                2 -> city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city", "city", reader)
                3 -> country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country", "country", reader)
                4 -> zipCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zip_code", "zip_code", reader)
                -1 -> {
                    reader.skipName()
                    // Unknown keys are consumed, both name and value, so the loop can continue
                    // with the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence is checked in the order the arguments are written. For example, if both street
        // and city are absent, the error names street.
        return Adress(
            careOf = careOf ?: throw Util.missingProperty("care_of", "care_of", reader),
            street = street ?: throw Util.missingProperty("street", "street", reader),
            city = city ?: throw Util.missingProperty("city", "city", reader),
            country = country ?: throw Util.missingProperty("country", "country", reader),
            zipCode = zipCode ?: throw Util.missingProperty("zip_code", "zip_code", reader)
        )
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Adress)"
    }
}
