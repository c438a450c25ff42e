package se.sollenia.loans.details.extern.mvp

import app.presenter.MvpModel
import se.sollenia.lib.domain.model.tink.TinkLoan

/** Where the external loan's details screen reads a loan's terms by the aggregator's id of its account. */
interface ExternalLoanDetailsInteractor : MvpModel {
    suspend fun getLoan(externalLoanAccountId: String): TinkLoan?
}
