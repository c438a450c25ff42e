/*
 * Holds one required string, the value of the JSON key AgreementGuiUrl, and toString echoes that
 * key name.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AggregationAgreementRspD(
    val agreementGuiUrl: String
) {
    override fun toString(): String {
        return "{ AgreementGuiUrl: $agreementGuiUrl }"
    }
}
