package providers

import analytics.SessionSource
import app.di.AppComponent
import inject.Provider
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.model.mas.adapter.MasAdapter

/*
 * The providers the save-recipient dialog wires its presenter from (CardServicesProvider 5 and the
 * model TransactionDetailsProvider 16 builds), under the dialog's names; each gives what is taken at
 * that place, from the component it is given.
 */

class RepositoryFactory(private val component: AppComponent) : Provider<SebPreferences> {
    override fun get(): SebPreferences = component.getSebPreferences()
}

/** The session that TransactionDetailsProvider.create builds the account details repository over. */
class FeatureFactory(private val component: AppComponent) : Provider<SessionSource> {
    override fun get(): SessionSource = component.getConnectivityMonitor()
}

class ModelFactory(private val component: AppComponent) : Provider<MasAdapter> {
    override fun get(): MasAdapter = component.getMasAdapter()
}
