package se.sollenia.lib.domain.tink

import se.sollenia.network.api.tink.TinkDataSource

/** Built by DomainComponentImpl; no caller reads a member of it yet. */
class UserSession internal constructor(
    private val tinkDataSource: TinkDataSource,
)
