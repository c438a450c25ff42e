package se.sollenia.lib.domain.tink

import se.sollenia.lib.data.repositories.tink.TinkProfileRepository

/** Built by DomainComponentImpl; no caller reads a member of it yet. */
class PrimaryActionsBinding(
    private val tinkProfileRepository: TinkProfileRepository,
)
