package se.sollenia.lib.domain.accounts

import se.sollenia.lib.data.repositories.tink.TinkTransactionRepository

/** External (Tink) accounts, read from the Tink transaction repository. No caller asks it for anything yet. */
class ExternalAccountsUseCase(
    private val tinkTransactionRepository: TinkTransactionRepository,
)
