package se.sollenia.lib.domain.savings

import se.sollenia.lib.data.repositories.mas.savings.FundAccountRepository

/** The fund accounts' use case SavingsFactory builds. Constructor only: no caller reads a member of it. */
class SavingsAccountUseCase(private val fundAccountRepository: FundAccountRepository)
