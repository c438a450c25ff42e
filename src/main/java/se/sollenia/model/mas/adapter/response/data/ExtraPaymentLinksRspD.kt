/*
 * Holds one non-null ExtraPaymentLinks value, which its Moshi adapter maps to the JSON key
 * "links".
 */
package se.sollenia.model.mas.adapter.response.data

import com.squareup.moshi.JsonClass

import se.sollenia.model.mas.adapter.model.ExtraPaymentLinks

@JsonClass(generateAdapter = true)
internal class ExtraPaymentLinksRspD(internal val links: ExtraPaymentLinks) {
    /**
     * Prints only the hash code of links, so the contents of links never appear in the text.
     */
    override fun toString() = "{ links: ${links.hashCode()} }"
}
