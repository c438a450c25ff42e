package se.sollenia.model.mas.api.tink

/**
 * A period and its amount in a search's totals.
 */
class TinkStringDoublePair
