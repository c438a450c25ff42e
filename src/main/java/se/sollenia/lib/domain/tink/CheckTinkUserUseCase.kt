package se.sollenia.lib.domain.tink

import se.sollenia.lib.data.repositories.tink.TinkAccountsRepository

/** Built by DomainComponentImpl; no caller reads a member of it yet. */
class CheckTinkUserUseCase(
    private val tinkAccountsRepository: TinkAccountsRepository,
)
