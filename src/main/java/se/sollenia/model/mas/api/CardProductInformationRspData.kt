/*
 * Holds one required CardProductInformation; toString prints its identity hash, because that class
 * does not override hashCode.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonClass

/**
 * Response data wrapping a [CardProductInformation].
 */
@JsonClass(generateAdapter = true)
class CardProductInformationRspData (

    val productInformation: CardProductInformation

) {
    override fun toString(): String {
        return "{ productInformation: " + productInformation.hashCode() + " }"
    }

}
