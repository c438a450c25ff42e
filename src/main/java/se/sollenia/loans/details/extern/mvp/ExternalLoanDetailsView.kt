package se.sollenia.loans.details.extern.mvp

import app.presenter.BaseListView
import se.sollenia.lib.domain.model.tink.TinkLoan

/** The loan at another bank as its details screen shows it. */
interface ExternalLoanDetailsView : BaseListView {
    /** A null loan shows the loan the screen was opened with. */
    fun showLoan(loan: TinkLoan?)
}
