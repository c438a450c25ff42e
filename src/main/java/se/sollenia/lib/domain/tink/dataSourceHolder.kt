package se.sollenia.lib.domain.tink

import se.sollenia.lib.data.repositories.tink.TinkRefreshRepository

/** Built by DomainComponentImpl; no caller reads a member of it yet. */
class dataSourceHolder(
    private val tinkRefreshRepository: TinkRefreshRepository,
)
