/*
 * A postal address made of five required strings. Its adapter rejects JSON that lacks any of them
 * or gives any as null.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Adress(
    val careOf: String,
    val street: String,
    val city: String,
    val country: String,
    val zipCode: String
) {

    override fun toString(): String {
        return "{ care_of: $careOf, street: $street, city: $city, country: $country, zip_code: $zipCode }"
    }
}
