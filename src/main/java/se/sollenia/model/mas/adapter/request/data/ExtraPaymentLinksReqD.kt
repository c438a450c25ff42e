/*
 * Request body carrying two required strings, a contract number and a language code, read and
 * written as JSON by Moshi.
 */
package se.sollenia.model.mas.adapter.request.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ExtraPaymentLinksReqD {
    lateinit var contract_number: String
    lateinit var language_code: String

    override fun toString(): String {
        return "{ contract_number: $contract_number, language_code: $language_code }"
    }
}
