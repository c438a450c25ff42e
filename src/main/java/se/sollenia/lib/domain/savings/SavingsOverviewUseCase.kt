package se.sollenia.lib.domain.savings

/** The savings overview's use case SavingsFactory builds. Constructor only: no caller reads a member of it. */
class SavingsOverviewUseCase(
    private val savingsDetailsUseCase: SavingsDetailsUseCase,
    private val savingsTransferUseCase: SavingsTransferUseCase,
)
