package se.sollenia.loans.details.extern.mvp

import se.sollenia.lib.data.repositories.mas.loans.MasLoansRepository
import se.sollenia.lib.domain.model.result.awaitResult
import se.sollenia.lib.domain.model.result.dataOrNull
import se.sollenia.lib.domain.model.tink.ExternalLoanAccount
import se.sollenia.lib.domain.model.tink.TinkLoan

/** The loan terms that the loans list's account at another bank carries, found by the account's id. */
internal class ExternalLoanDetailsInteractorImpl(private val loans: MasLoansRepository) : ExternalLoanDetailsInteractor {
    override suspend fun getLoan(externalLoanAccountId: String): TinkLoan? =
        loans.observeLoanDetails(false).awaitResult().dataOrNull().orEmpty()
            .filterIsInstance<ExternalLoanAccount>().firstOrNull { it.id == externalLoanAccountId }?.loan
}
