package se.sollenia.lib.domain.loans

import se.sollenia.lib.data.repositories.mas.loans.MasLoansRepository
import se.sollenia.lib.data.repositories.tink.TinkAccountsRepository

/** The user's loans, the bank's own and those of other banks; the graph builds it with its sources. */
class LoansUseCase internal constructor(
    private val tinkAccountsRepository: TinkAccountsRepository,
    private val masLoansRepository: MasLoansRepository,
)
