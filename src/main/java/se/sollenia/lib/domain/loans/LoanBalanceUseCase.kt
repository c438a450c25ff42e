package se.sollenia.lib.domain.loans

import analytics.SessionSource
import se.sollenia.lib.data.repositories.mas.loans.MasLoansRepository
import se.sollenia.lib.domain.tink.ExternalLoansUseCase

/** The balance of the user's loans, the bank's own and those of other banks. */
class LoanBalanceUseCase internal constructor(
    private val sessionSource: SessionSource,
    private val externalLoans: ExternalLoansUseCase,
    private val masLoansRepository: MasLoansRepository,
)
