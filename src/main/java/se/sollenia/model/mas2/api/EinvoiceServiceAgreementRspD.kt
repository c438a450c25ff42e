/*
 * Wraps one required service agreement; toString prints only the agreement's hash code under the
 * key e_invoice_service_agreement, not its contents.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass

import se.sollenia.model.mas2.adapter.tools.EinvoiceServiceAgreement

@JsonClass(generateAdapter = true)
class EinvoiceServiceAgreementRspD(
    val serviceAgreement: EinvoiceServiceAgreement
) {
  override fun toString(): String = buildString {
    append("{ e_invoice_service_agreement: ").append(serviceAgreement.hashCode()).append(" }")
  }
}
