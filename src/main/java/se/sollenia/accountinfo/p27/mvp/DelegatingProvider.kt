package se.sollenia.accountinfo.p27.mvp

/**
 * The one-argument factory under the name ExternalLoanDetailsFragment builds it by: an id picks
 * what get() makes from the delegate's value (23, the external loan's presenter from its
 * interactor).
 */
typealias DelegatingProvider = PresenterFactory
