/*
 * Each inject call builds a new presenter, model and AccountDetailsRepository from the two graphs
 * given to Factory.create and sets them on the fragment's fields. Callers must go through
 * factory().create(...), because the constructor is private.
 */
package se.sollenia.accounts.di

import accounts.AccountDetailsRepository
import repositories.RepositoryComponent
import app.di.AppServices
import se.sollenia.accounts.details.account.TransactionDetailsFragment
import se.sollenia.accounts.details.account.mvp.transactiondetails.TransactionDetailsModelImpl
import se.sollenia.accounts.details.account.mvp.transactiondetails.TransactionDetailsPresenterImpl

/**
 * Wires the MAS transaction details screen: its presenter over the app's accounts repository and
 * the app graph's engineering preferences.
 */
class DaggerTransactionDetailsComponent private constructor(
    private val appServices: AppServices,
    private val dependencies: RepositoryComponent,
) {

    fun inject(fragment: TransactionDetailsFragment) {
        // The model reads its accounts repository from the repository graph, not from AppServices.
        fragment.presenter = TransactionDetailsPresenterImpl(TransactionDetailsModelImpl(dependencies.getAccountsRepository()))
        fragment.engineeringPreferences = appServices.engineeringPreferences
        // A new repository is built on every inject, over the app's connectivity monitor.
        fragment.accountDetailsRepository = AccountDetailsRepository(appServices.connectivityMonitor)
    }

    class Factory {
        fun create(appServices: AppServices, dependencies: RepositoryComponent) =
            DaggerTransactionDetailsComponent(appServices, dependencies)
    }

    companion object {
        @JvmStatic
        fun factory() = Factory()
    }
}
