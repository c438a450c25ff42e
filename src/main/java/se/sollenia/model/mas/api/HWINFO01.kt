/*
 * Mutable holder for a country prefix, decimal latitude and longitude, and a telephone number.
 * Each value is mapped to an upper-case JSON key and stays null until set.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
class HWINFO01 {
    /**
     * Landskod
     */
    @Json(name = "COUNTRY_PREFIX")var countryPrefix: Long? = null
    /**
     * Breddgrader decimalt
     */
    @Json(name = "LATITUDE_DECIMAL")var latitudeDecimal: BigDecimal? = null
    /**
     * Longitud decimalt
     */
    @Json(name = "LONGITUDE_DECIMAL")var longitudeDecimal: BigDecimal? = null
    /**
     * Telefonnummer
     */
    @Json(name = "TELEPHONENUMBER")var telephoneNumber: String? = null

    /**
     * Prints the four values themselves rather than hash codes, with null shown for unset fields.
     */
    override fun toString(): String = buildString {
        append("{ COUNTRY_PREFIX: ").append(this@HWINFO01.countryPrefix).append(", LATITUDE_DECIMAL: ")
            .append(this@HWINFO01.latitudeDecimal).append(", LONGITUDE_DECIMAL: ")
            .append(this@HWINFO01.longitudeDecimal).append(", TELEPHONENUMBER: ")
            .append(this@HWINFO01.telephoneNumber).append(" }")
    }
}
