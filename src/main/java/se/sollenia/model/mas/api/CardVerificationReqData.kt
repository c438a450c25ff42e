/*
 * Holds the five values sent for a card verification request, all non-null, with the provider id
 * as an Int and the other four as strings.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonClass

/**
 * Request data for card verification.
 */
@JsonClass(generateAdapter = true)
class CardVerificationReqData (

    val paymentAppProviderId: Int,
    val paymentAppInstanceId: String,
    val tokenUniqueReference: String,
    val accountPanSuffix: String,
    val accountExpiry: String
    
) {
    /**
     * Lists every field by name in declaration order, with each value included as it is.
     */
    override fun toString(): String {
        return buildString {
            append("{ paymentAppProviderId: ").append(paymentAppProviderId)
            append(", paymentAppInstanceId: ").append(paymentAppInstanceId)
            append(", tokenUniqueReference: ").append(tokenUniqueReference)
            append(", accountPanSuffix: ").append(accountPanSuffix)
            append(", accountExpiry: ").append(accountExpiry).append(" }")
        }
    }
}
