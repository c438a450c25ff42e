package modules

import app.di.AppComponent
import inject.Provider
import se.sollenia.model.mas.adapter.MasAdapter

/** The card services graph's repository module: gives the app's MasAdapter (TransactionDetailsProvider case 3 builds the CardServiceRepository over it). */
class RepositoryModule(private val appComponent: AppComponent) : Provider<MasAdapter> {
    override fun get(): MasAdapter = appComponent.getMasAdapter()
}
