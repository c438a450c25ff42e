/*
 * Builds one of five model or repository objects for dependency injection, choosing which by an
 * integer kind fixed at construction. Each get() call reads the four dependency providers in
 * order, then reads source for kinds 0 to 3. It casts each value to the parameter type the chosen
 * constructor expects and returns a new instance. The six-argument constructor accepts any kind,
 * while the TinkModule constructor fixes kind 4 and supplies the IO dispatcher provider itself. A
 * value of the wrong type makes a cast throw ClassCastException when get() runs, not at
 * construction.
 */
package se.sollenia.accountinfo.p27.mvp

import javax.inject.Provider
import android.content.Context
import dispatchers.IoDispatcherFactory
import kotlinx.coroutines.CoroutineDispatcher
import analytics.SessionSource
import modules.TinkModule
import support.lazy.LazyRepository
import se.sollenia.core.app.alrolia.AlroLiaRepository
import se.sollenia.core.app.repositories.AdvisoryToolsRepository
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.lib.data.repositories.tink.TinkExpensesRepository
import se.sollenia.lib.data.repositories.tink.TinkProfileRepository
import se.sollenia.lib.domain.accounts.AccountCards
import se.sollenia.lib.domain.accounts.AccountSettings
import se.sollenia.lib.domain.accounts.AccountTransactions
import se.sollenia.lib.domain.accounts.RefreshP27AccountsUseCase
import se.sollenia.lib.domain.savings.CustodyRepository
import se.sollenia.lib.domain.savings.FundRepository
import se.sollenia.model.mas.adapter.account.CustodyAccount
import se.sollenia.model.mas.adapter.account.MasFundAccount
import se.sollenia.model.mas.adapter.account.Security
import se.sollenia.model.mas2.adapter.savings.Holding
import se.sollenia.network.api.customerservice.CustomerServiceCachedData
import se.sollenia.network.api.customerservice.CustomerServiceService
import se.sollenia.network.api.tink.TinkDataSource
import se.sollenia.savings.details.holding.custody.mvp.CustodyHoldingModelImpl
import se.sollenia.savings.details.holding.fund.mvp.FundHoldingModelImpl
import se.sollenia.support.support.mvp.SupportModelImpl
import se.sollenia.support.yourmeeting.YourMeetingsRepository

class ModelProvider : app.di2.ScopedProvider<Any> {
    /**
     * Selects the branch in get(): 0 to 3 each pick a specific model, and any other value,
     * including 4 and negatives, builds TinkExpensesRepository.
     */
    private val kind: Int
    /**
     * For kinds 0 to 3, this is cast to Provider and read last to obtain the final constructor
     * argument.
     */
    private val source: Any
    /**
     * The dependencies are typed as Provider<*> so one class can serve every kind; get() casts
     * each result to the type its branch needs.
     */
    private val dependency1: Provider<*>
    private val dependency2: Provider<*>
    private val dependency3: Provider<*>
    private val dependency4: Provider<*>

    constructor(
        module: TinkModule,
        dependency1: Provider<*>,
        dependency2: Provider<*>,
        dependency3: Provider<*>,
    ) {
        kind = 4
        source = module
        this.dependency1 = dependency1
        this.dependency2 = dependency2
        this.dependency3 = dependency3
        // This constructor takes no fourth dependency; the dispatcher factory's shared instance
        // provides the value that the else branch casts to CoroutineDispatcher.
        dependency4 = IoDispatcherFactory.InstanceHolder.INSTANCE
    }

    /**
     * For kinds 0–3, source is declared app.di2.ScopedProvider but get() casts it to Provider. The object passed
     * must be of both types, or get() throws.
     */
    constructor(
        dependency1: Provider<*>,
        dependency2: Provider<*>,
        dependency3: Provider<*>,
        dependency4: Provider<*>,
        source: app.di2.ScopedProvider<*>,
        kind: Int,
    ) {
        this.kind = kind
        this.dependency1 = dependency1
        this.dependency2 = dependency2
        this.dependency3 = dependency3
        this.dependency4 = dependency4
        this.source = source
    }

    /**
     * Builds a new object on every call and queries the providers each time, so whether inputs are
     * shared across calls depends on how those providers are scoped.
     */
    override fun get(): Any {
        return when(kind) {
            0 -> P27AccountInfoModelImpl(
                dependency1.get() as AccountSettings,
                dependency2.get() as AccountTransactions,
                dependency3.get() as AccountCards,
                dependency4.get() as RefreshP27AccountsUseCase,
                (source as Provider<*>).get() as String,
            )
            1 -> CustodyHoldingModelImpl(
                dependency1.get() as CustodyRepository,
                dependency2.get() as Context,
                dependency3.get() as SebPreferences,
                dependency4.get() as CustodyAccount,
                (source as Provider<*>).get() as Security,
            )
            2 -> FundHoldingModelImpl(
                dependency1.get() as FundRepository,
                dependency2.get() as Context,
                dependency3.get() as SebPreferences,
                dependency4.get() as MasFundAccount,
                (source as Provider<*>).get() as Holding,
            )
            3 -> SupportModelImpl(
                dependency1.get() as LazyRepository<AlroLiaRepository>,
                dependency2.get() as LazyRepository<YourMeetingsRepository>,
                dependency3.get() as CustomerServiceService,
                dependency4.get() as CustomerServiceCachedData,
                (source as Provider<*>).get() as AdvisoryToolsRepository,
            )
            else -> {
                // The values are read in dependency order, but TinkExpensesRepository takes the
                // dispatcher as its first argument, so the constructor's argument order differs
                // from the provider order.
                val tinkRepository = dependency1.get() as TinkProfileRepository
                val sessionRepository = dependency2.get() as SessionSource
                val tinkNetworkDataSource = dependency3.get() as TinkDataSource
                val ioDispatcher = dependency4.get() as CoroutineDispatcher
                TinkExpensesRepository(
                    ioDispatcher,
                    tinkRepository,
                    sessionRepository,
                    tinkNetworkDataSource,
                )
            }
        }
    }
}
