package se.sollenia.lib.domain.savings

import se.sollenia.lib.data.repositories.mas.savings.SavingsAccountRepository

/** The savings portfolio's use case SavingsFactory builds. Constructor only: no caller reads a member of it. */
class SavingsPortfolioUseCase(private val savingsAccountRepository: SavingsAccountRepository)
