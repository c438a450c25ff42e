package domainusecases

import se.sollenia.lib.domain.loans.LoanAccountUseCase
import se.sollenia.lib.domain.loans.LoanBalanceUseCase
import se.sollenia.lib.domain.loans.LoansUseCase

/** The loans use cases the session's savings graph (SavingsFactory) builds, each new on every call. */
interface DomainUseCaseProvider {
    fun createLoansUseCase(): LoansUseCase
    fun createLoanAccountUseCase(): LoanAccountUseCase
    fun createLoanBalanceUseCase(): LoanBalanceUseCase
}
