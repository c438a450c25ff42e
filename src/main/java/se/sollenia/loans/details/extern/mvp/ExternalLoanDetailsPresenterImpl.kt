/*
 * Loads the loan in presenterScope and passes the interactor's answer, null when no account
 * matches the id, straight to the view.
 */
package se.sollenia.loans.details.extern.mvp

import app.presenter.MvpPresenter
import app.presenter.presenterScope
import kotlinx.coroutines.launch

class ExternalLoanDetailsPresenterImpl(model: ExternalLoanDetailsInteractor) :
    MvpPresenter<ExternalLoanDetailsView, ExternalLoanDetailsInteractor>(model), ExternalLoanDetailsPresenter {

    override fun testPresenterConnection(externalLoanAccountId: String) {
        presenterScope.launch { view.showLoan(model.getLoan(externalLoanAccountId)) }
    }
}
