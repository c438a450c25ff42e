/*
 * Holds one non-null status string, which its Moshi adapter maps to the JSON key "status";
 * toString prints the string in full.
 */
package se.sollenia.model.mas.adapter.response.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class ExtraPaymentStatusRspD(internal val status: String) {
    override fun toString() = "{ status: $status }"
}
