package se.sollenia.model.mas.api.tink

import se.sollenia.network.api.tink.model.NetworkTinkTransaction

/**
 * One transaction found by a search: the aggregator's transaction that the result carries.
 */
class TinkSearchResult(val transaction: NetworkTinkTransaction? = null)
