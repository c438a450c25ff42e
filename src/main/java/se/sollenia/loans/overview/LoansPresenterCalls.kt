package se.sollenia.loans.overview

import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.loans.overview.mvp.LoansPresenter

/**
 * The loans screen's calls on its presenter, under the names the fragment uses. Each load starts
 * the presenter's collection again: a fresh flow begins at Idle, which refreshes the loans.
 */
fun LoansPresenter.loadLoans() = onStart()

fun LoansPresenter.setConnectedProviders(providers: List<ConnectedTinkProvider>) {
    connectedProviders = providers
}
