/*
 * Holds the provider list of a response, empty until set; toString shows the list under the JSON
 * key e_invoice_providers.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass

import se.sollenia.model.mas2.adapter.tools.EinvoiceProvider

@JsonClass(generateAdapter = true)
class EinvoiceProvidersRspD {
  var providers: List<EinvoiceProvider> = ArrayList()

  override fun toString(): String = buildString{
    append("{ e_invoice_providers: ").append(providers).append(" }")
  }
}
