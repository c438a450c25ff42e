/*
 * Builds a SavingsGoalManager for id 0 or a TinkTransactionsRepository for any other id. Both get
 * their coroutine dispatcher from the shared IO dispatcher holder. The meaning of m1 and m2
 * depends on the id.
 */
package app.di

import app.di2.ScopedProvider
import inject.Provider
import managermodules.ManagerModule
import dispatchers.IoDispatcherFactory
import repositorymodules.RepositoryModule
import kotlinx.coroutines.CoroutineDispatcher
import se.sollenia.core.util.SavingsGoalManager
import se.sollenia.lib.data.repositories.tink.TinkProfileRepository
import se.sollenia.lib.data.repositories.tink.TinkTransactionsRepository
import se.sollenia.lib.domain.accounts.UpdateP27AccountUseCase
import se.sollenia.lib.domain.savings.ObserveSavingsUseCase
import se.sollenia.network.api.tink.TinkDataSource

class RepositoryProviders(val module: Any, val m1: Provider<*>, val m2: Provider<*>, val id: Int) : ScopedProvider<Any> {
    /**
     * This reads the holder's single instance once, when the provider is constructed; get() on it
     * is still called for each object built.
     */
    val ioDispatcherProvider: Provider<*> = IoDispatcherFactory.InstanceHolder.INSTANCE

    override fun get(): Any = when (id) {
        0 -> {
            // The cast only checks that id 0 was paired with a ManagerModule; a mismatch throws
            // ClassCastException.
            module as ManagerModule
            val observeAccounts = m1.get() as UpdateP27AccountUseCase
            val observeSavings = m2.get() as ObserveSavingsUseCase
            val ioDispatcher = ioDispatcherProvider.get() as CoroutineDispatcher
            SavingsGoalManager(observeAccounts, observeSavings, ioDispatcher)
        }
        else -> {
            module as RepositoryModule
            val tinkRepository = m1.get() as TinkProfileRepository
            val tinkNetworkDataSource = m2.get() as TinkDataSource
            val ioDispatcher = ioDispatcherProvider.get() as CoroutineDispatcher
            // The dispatcher goes first here but last for SavingsGoalManager, so the argument
            // order differs between the two constructors.
            TinkTransactionsRepository(ioDispatcher, tinkRepository, tinkNetworkDataSource)
        }
    }
}
