package se.sollenia.lib.domain.loans

import analytics.SessionSource
import se.sollenia.lib.data.repositories.mas.loans.MasLoansRepository

/** One of the bank's own loans; the graph builds it with the session and the loans' source. */
class LoanAccountUseCase internal constructor(
    private val sessionSource: SessionSource,
    private val masLoansRepository: MasLoansRepository,
)
