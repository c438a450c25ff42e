package se.sollenia.lib.domain.savings

import se.sollenia.lib.data.repositories.mas.savings.SavingsAccountRepository

/**
 * The savings details' transactions source, as the savings details screen's providers build it
 * over the savings account repository. Constructor only: no caller reads a member of it.
 */
class GetSavingsTransactionsUseCase(private val savingsAccountRepository: SavingsAccountRepository)
