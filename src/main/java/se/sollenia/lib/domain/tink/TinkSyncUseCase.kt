package se.sollenia.lib.domain.tink

import se.sollenia.lib.data.repositories.tink.TinkTransactionRepository

/** Built by DomainComponentImpl; no caller reads a member of it yet. */
class TinkSyncUseCase(
    private val tinkTransactionRepository: TinkTransactionRepository,
)
