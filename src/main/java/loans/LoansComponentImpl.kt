package loans

import app.di.DomainComponentImpl
import domain.DomainComponent
import se.sollenia.loans.details.extern.mvp.ExternalLoanDetailsInteractor
import se.sollenia.loans.details.extern.mvp.ExternalLoanDetailsInteractorImpl

/** The loans screens' graph over the Tink graph the external loan's details screen hands it; the loans come from the session graph's MAS loans repository. */
class LoansComponentImpl(private val tinkComponent: DomainComponent) {
    fun externalLoanDetailsInteractor(): ExternalLoanDetailsInteractor =
        ExternalLoanDetailsInteractorImpl((tinkComponent as DomainComponentImpl).dataComponent.getMasLoansRepository())
}
