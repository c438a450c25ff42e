package se.sollenia.lib.domain.tink

import se.sollenia.lib.data.repositories.tink.TinkAccountsRepository

/** Refreshes the accounts at other banks: hands on to the Tink accounts store of the graph. */
class ExternalAccountsUseCase(
    override val delegate: TinkAccountsRepository,
) : TinkAccountsRefresher
