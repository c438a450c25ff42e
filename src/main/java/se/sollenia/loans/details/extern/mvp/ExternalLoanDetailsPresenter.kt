package se.sollenia.loans.details.extern.mvp

import app.presenter.BaseView

/** The external loan's details presenter as its screen calls it. */
interface ExternalLoanDetailsPresenter : BaseView<ExternalLoanDetailsView> {
    /** Reads the terms of the loan whose account the aggregator knows by [externalLoanAccountId] and shows them. */
    fun testPresenterConnection(externalLoanAccountId: String)
}
