/*
 * Builds a presenter, model or repository on demand. Four provider slots plus originalBuljett feed
 * the constructor chosen by kind, and each value is cast to the type that constructor position
 * expects. Providers are queried only inside get(), and every call constructs a new object. The
 * secondary constructor fixes slot four to IoDispatcherFactory's instance, stores the
 * RepositoryModule in originalBuljett and pins kind to 2.
 */
package se.sollenia.accounts.payments.paymentsroot.mvp

import analytics.SessionSource
import android.content.Context
import config.AppConfig
import repositorymodules.RepositoryModule
import dispatchers.IoDispatcherFactory
import kotlinx.coroutines.CoroutineDispatcher
import app.di2.ScopedProvider
import usecase.RemoveInfoMessagesUseCase
import support.lazy.LazyRepository
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.lib.data.repositories.tink.TinkProfileRepository
import se.sollenia.lib.data.repositories.tink.TinkStatisticsRepository
import se.sollenia.network.api.customerservice.CustomerServiceCachedData
import se.sollenia.network.api.customerservice.CustomerServiceService
import se.sollenia.network.api.tink.TinkDataSource
import se.sollenia.support.customerservice.guidedetails.mvp.GuideDetailsModel
import inject.Provider

/**
 * Factory providing a presenter, model or repository, selected by [kind],
 * built from the injected dependencies.
 */
class PaymentsPresenterFactory(
    private val firstProvider: Provider<*>, // Dependency 1
    private val secondProvider: Provider<*>, // Dependency 2
    private val thirdProvider: Provider<*>, // Dependency 3
    private val fourthProvider: Provider<*>, // Dependency 4
    private val originalBuljett: Any, // Provider of dependency 5, or the module when kind is 2
    /**
     * Defines which dependency set and construction logic is used:
     * 0: PrivatePaymentsPresenterImpl (MVP Presenter)
     * 1: GuideDetailsModel (MVP Model/Use Case)
     * Other values: TinkStatisticsRepository (Data Layer)
     */
    private val kind: Int,
) : ScopedProvider<Any> {

    /** Builds the [TinkStatisticsRepository] variant; the dispatcher comes from [IoDispatcherFactory]. */
    constructor(
        scope: RepositoryModule,
        tinkProfileRepository: Provider<*>,
        sessionManager: Provider<*>,
        tinkDataSource: Provider<*>,
    ) : this(
        tinkProfileRepository,
        sessionManager,
        tinkDataSource, IoDispatcherFactory.InstanceHolder.INSTANCE, scope,
        2)

    /**
     * Kinds 0 and 1 match exactly; 2 and any other value build a TinkStatisticsRepository. In
     * branches 0 and 1, originalBuljett must be a Provider, or its cast throws when get runs.
     */
    override fun get(): Any {
        return when (kind) {
            // Source 0: PrivatePaymentsPresenterImpl construction
            0 -> {
                PrivatePaymentsPresenterImpl(
                    firstProvider.get() as Context,
                    secondProvider.get() as SebPreferences,
                    thirdProvider.get() as PrivatePaymentsPresenter,
                    fourthProvider.get() as EngineeringPreferences,
                    (originalBuljett as Provider<*>).get() as RemoveInfoMessagesUseCase
                )
            }
            // Source 1: GuideDetailsModel construction
            1 -> {
                // The LazyRepository<*> casts check only that each value is a LazyRepository;
                // nothing checks what it wraps.
                GuideDetailsModel(
                    firstProvider.get() as CustomerServiceService,
                    secondProvider.get() as LazyRepository<*>,
                    thirdProvider.get() as LazyRepository<*>,
                    fourthProvider.get() as AppConfig,
                    (originalBuljett as Provider<*>).get() as CustomerServiceCachedData
                )
            }
            // Source 2: TinkStatisticsRepository construction
            else -> {
                // Reading the providers into locals keeps them queried in slot order one to four,
                // while the TinkStatisticsRepository constructor takes the dispatcher first.
                // originalBuljett is never read here, so it can hold the module.
                val tinkRepository = firstProvider.get() as TinkProfileRepository
                // With the secondary constructor, this value comes from the sessionManager
                // provider.
                val sessionRepository = secondProvider.get() as SessionSource
                val tinkNetworkDataSource = thirdProvider.get() as TinkDataSource
                val ioDispatcher = fourthProvider.get() as CoroutineDispatcher
                TinkStatisticsRepository(
                    ioDispatcher,
                    tinkRepository,
                    sessionRepository,
                    tinkNetworkDataSource
                )
            }
        }
    }
}
