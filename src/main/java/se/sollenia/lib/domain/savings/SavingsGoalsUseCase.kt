package se.sollenia.lib.domain.savings

import se.sollenia.lib.data.repositories.mas.savings.SavingsStateRepository

/** The savings goals' use case SavingsFactory builds over the savings state. Constructor only: no caller reads a member of it. */
class SavingsGoalsUseCase(private val savingsStateRepository: SavingsStateRepository)
