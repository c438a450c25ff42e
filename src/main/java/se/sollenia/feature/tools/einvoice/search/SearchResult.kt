/*
 * Pairs a search query with the recipient views it returned.
 */
package se.sollenia.feature.tools.einvoice.search

data class SearchResult(
    val searchQuery: String,
    val results: List<EinvoiceSearchView>)
