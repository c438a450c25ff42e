package se.sollenia.lib.domain.tink

import se.sollenia.network.api.tink.TinkDataSource

/** What the aggregator knows of the logged-in user: whether personal finance management is on (MasAdapter asks at login). */
class UserSession internal constructor(
    private val tinkDataSource: TinkDataSource,
) {
    suspend fun isPfmEnabled(): Boolean = tinkDataSource.getPfmUserFlag().enabled
}
