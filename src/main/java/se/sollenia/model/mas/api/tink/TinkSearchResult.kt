package se.sollenia.model.mas.api.tink

/**
 * One transaction found by a search.
 */
class TinkSearchResult
