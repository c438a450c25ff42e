/*
 * Moshi adapter that maps HWINFO01's four nullable properties to the keys COUNTRY_PREFIX,
 * LATITUDE_DECIMAL, LONGITUDE_DECIMAL and TELEPHONENUMBER. fromJson reads each value into a local
 * and sets a matching flag, then builds a fresh HWINFO01 and assigns only the flagged properties.
 * An absent key therefore leaves the property's initialiser in place, while an explicit null is
 * copied. toJson writes all four keys in the same order every time. The two coordinate keys share
 * one BigDecimal adapter.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.math.BigDecimal

class HWINFO01JsonAdapter(
    moshi: Moshi
) : JsonAdapter<HWINFO01>() {
    private val options: JsonReader.Options = JsonReader.Options.of("COUNTRY_PREFIX",
        "LATITUDE_DECIMAL", "LONGITUDE_DECIMAL", "TELEPHONENUMBER")

    /**
     * javaObjectType requests the boxed Long type, so the adapter can hand back null for a JSON
     * null instead of a primitive value.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
            emptySet(), "COUNTRY_PREFIX")

    private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
            moshi.adapter<BigDecimal?>(BigDecimal::class.java, emptySet(), "LATITUDE_DECIMAL")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "TELEPHONENUMBER")

    override fun fromJson(reader: JsonReader): HWINFO01 {
        var countryPrefix: Long? = null
        var latitudeDecimal: BigDecimal? = null
        var longitudeDecimal: BigDecimal? = null
        var telephoneNumber: String? = null
        // These flags tell a missing key apart from a key that is present with null, which the
        // nullable locals alone cannot do.
        var countryPrefixSet: Boolean = false
        var latitudeDecimalSet: Boolean = false
        var longitudeDecimalSet: Boolean = false
        var telephoneNumberSet: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    countryPrefix = nullableLongAdapter.fromJson(reader)
                    countryPrefixSet = true
                }
                1 -> {
                    latitudeDecimal = nullableBigDecimalAdapter.fromJson(reader)
                    latitudeDecimalSet = true
                }
                2 -> {
                    longitudeDecimal = nullableBigDecimalAdapter.fromJson(reader)
                    longitudeDecimalSet = true
                }
                3 -> {
                    telephoneNumber = nullableStringAdapter.fromJson(reader)
                    telephoneNumberSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"COUNTRY_PREFIX":46} sets countryPrefix to 46 and leaves the other three at
        // their null initialisers.
        return HWINFO01().apply {
            if (countryPrefixSet) {
                this.countryPrefix = countryPrefix
            }
            if (latitudeDecimalSet) {
                this.latitudeDecimal = latitudeDecimal
            }
            if (longitudeDecimalSet) {
                this.longitudeDecimal = longitudeDecimal
            }
            if (telephoneNumberSet) {
                this.telephoneNumber = telephoneNumber
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: HWINFO01?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("COUNTRY_PREFIX")
        // A null property is passed to the nullable adapter, so the key is still written with a
        // JSON null value.
        nullableLongAdapter.toJson(writer, value.countryPrefix)
        writer.name("LATITUDE_DECIMAL")
        nullableBigDecimalAdapter.toJson(writer, value.latitudeDecimal)
        writer.name("LONGITUDE_DECIMAL")
        nullableBigDecimalAdapter.toJson(writer, value.longitudeDecimal)
        writer.name("TELEPHONENUMBER")
        nullableStringAdapter.toJson(writer, value.telephoneNumber)
        writer.endObject()
    }

    override fun toString(): String = buildString(30) {
                append("GeneratedJsonAdapter(").append("HWINFO01")
                        append(')')
            }
}
