package se.sollenia.accountinfo

import inject.Provider
import loans.LoansComponentImpl

/**
 * Hands out a piece of the loans graph by [kind], as the external loan's details screen asks for it
 * (kind 24, the only kind built): the external loan details interactor its presenter takes.
 */
class ComponentProvider(private val loansComponent: LoansComponentImpl, val kind: Int) : Provider<Any> {
    override fun get(): Any = loansComponent.externalLoanDetailsInteractor()
}
