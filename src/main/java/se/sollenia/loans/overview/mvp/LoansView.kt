package se.sollenia.loans.overview.mvp

import android.content.Intent
import se.sollenia.core.app.aggregation.update.ProvidersUpdateViewState
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.loans.overview.adapters.LoansAdapter

/**
 * The loans overview screen as LoansPresenterImpl drives it (the presenter's contract). The calls
 * the presenter and the provider update presenter make hand on to the screen's own members, which
 * the fragment overrides under its own names (as the sibling external details screens do the same
 * jobs under the update presenter's names).
 */
interface LoansView : ProvidersUpdateViewState {
    fun showLoans(list: List<LoansAdapter.Item>)

    fun showRefreshing(accounts: List<LoansAdapter.Item>)

    fun showUpdatedLoans(accounts: List<LoansAdapter.Item>)

    override fun showError(e: Exception)

    fun onInvalidSession()

    fun showInfoMessage(title: String, message: String, longMessage: String)

    fun showMigrationSheet(connectedProvider: ConnectedTinkProvider)

    fun showAggregationNotAllowed()

    fun showDemoModeInfo()

    fun onProvidersUpdated(providers: List<ConnectedTinkProvider>)

    fun handleSupplementalInformation(providers: List<ConnectedTinkProvider>)

    fun startAggregation(intent: Intent)

    /** The loaded list (showLoans). */
    fun showContent(items: List<Any>) = showLoans(items.filterIsInstance<LoansAdapter.Item>())

    /** The list while a refresh runs (showRefreshing). */
    fun showLoading(items: List<Any>) = showRefreshing(items.filterIsInstance<LoansAdapter.Item>())

    /** The error's list: its inline message and what is left to show (showLoans). */
    fun showError(items: List<Any>) = showLoans(items.filterIsInstance<LoansAdapter.Item>())

    /** The MAS info message in the screen's message dialog; the dialog takes no link. */
    fun openMasInfoMessage(title: String, text: String, link: String?) = showInfoMessage(title, text, text)

    fun onSessionExpired() = onInvalidSession()

    override fun showProviders(updatedProviders: List<ConnectedTinkProvider>) = onProvidersUpdated(updatedProviders)

    override fun showUpdatedProviders(providers: List<ConnectedTinkProvider>) = handleSupplementalInformation(providers)

    override fun showUpdateCredentials(data: ConnectedTinkProvider) = showMigrationSheet(data)

    override fun showLoading() = showAggregationNotAllowed()

    override fun launchIntent(intent: Intent) = startAggregation(intent)
}

/** The name the fragment implements. */
typealias LoansOverviewView = LoansView
