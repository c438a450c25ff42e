package se.sollenia.lib.domain.tink

import se.sollenia.lib.data.repositories.tink.TinkRepository

/** The aggregator's accounts as the dashboard settings list them: the Tink repository that loads and holds them. */
class TinkAccountsUseCase internal constructor(internal val repository: TinkRepository)
