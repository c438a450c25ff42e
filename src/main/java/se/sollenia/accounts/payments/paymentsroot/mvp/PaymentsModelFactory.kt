/*
 * Builds one of five kinds of object on demand. Six constructor slots hold dependencies, and kind
 * chooses which concrete class get() constructs and what type each slot's value is cast to.
 * Nothing is resolved at construction: providers are queried only inside get(), in slot order, and
 * each call builds a new object. The secondary constructor and create() fill some slots with fixed
 * singleton providers and pin kind, so callers supply only the remaining providers.
 */
package se.sollenia.accounts.payments.paymentsroot.mvp

import app.core.BackendProvider
import repositorymodules.RepositoryModule
import dispatchers.MainDispatcherFactory
import kotlinx.coroutines.CoroutineDispatcher
import app.di2.ScopedProvider
import features.FeatureFlags
import usecases.RoleSwitcher
import usecase.GetSessionStateUseCase
import se.sollenia.accounts.payments.repository.PaymentsRepository
import usecase.ActivateRoleUseCase
import usecase.GetRoleUseCase
import support.lazy.LazyRepository
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.core.app.aggregation.update.UpdateProvidersModelImpl
import se.sollenia.core.app.misc.CompanyPickerModelImpl
import se.sollenia.core.app.tink.TinkCacheProvider
import se.sollenia.core.app.tink.TinkTimestampCache
import se.sollenia.corporate.basket.domain.usecase.CorporateBasketUseCase
import se.sollenia.corporate.basket.presentation.CorporateBasketSigningViewModel
import se.sollenia.lib.data.repositories.mas.savings.CustodyDetailsRepository
import se.sollenia.lib.data.repositories.mas.savings.HoldingsRepository
import se.sollenia.lib.data.repositories.mas.savings.MasSavingsRepository
import se.sollenia.lib.data.repositories.mas.savings.SavingsDetailsRepository
import se.sollenia.lib.domain.accounts.AccountUpdatesUseCase
import se.sollenia.lib.domain.accounts.GetAccountsUseCase
import se.sollenia.lib.domain.accounts.GetAllFutureEventsUseCase
import se.sollenia.lib.domain.payments.paymentsProducts.PaymentProductsUseCase
import se.sollenia.lib.domain.payments.paymentsorders.PaymentOrdersUseCase
import se.sollenia.lib.domain.payments.signing.PollSigningUseCase
import se.sollenia.lib.domain.tink.GetConnectedProvidersUseCase
import se.sollenia.lib.domain.tink.GetPendingMigrationsUseCase
import se.sollenia.lib.domain.tink.TinkCredentialRepository
import se.sollenia.lib.domain.tink.UpdateTinkCredentialsUseCase
import se.sollenia.model.mas.adapter.MasAdapter
import inject.Provider

/**
 * Factory providing a domain model, view model or repository, selected by [kind],
 * built from the injected dependencies.
 */
class PaymentsModelFactory(
    private val firstProvider: Provider<*>, // Dependency 1
    private val secondProvider: Provider<*>, // Dependency 2
    private val thirdProvider: Provider<*>, // Dependency 3
    private val fourthProvider: Provider<*>, // Dependency 4
    private val fifthProvider: Provider<*>, // Dependency 5
    private val originalBuljett: Any, // Provider of dependency 6, or the module when kind is 4
    /**
     * Defines which dependency set and construction logic is used:
     * 0: SMEPaymentsModelImpl
     * 1: UpdateProvidersModelImpl
     * 2: CompanyPickerModelImpl
     * 3: CorporateBasketSigningViewModel
     * 4: MasSavingsRepository
     */
    private val kind: Int,
) : ScopedProvider<Any> {

    /**
     * Builds the [MasSavingsRepository] variant; the dispatcher comes from [MainDispatcherFactory].
     */
    constructor(
        scope: RepositoryModule,
        masAdapter: Provider<*>,
        networkFactory: Provider<*>,
        masDao: Provider<*>,
        masMapper: Provider<*>,
    ) : this(masAdapter, networkFactory, masDao, masMapper, MainDispatcherFactory.InstanceHolder.INSTANCE, scope, 4)

    /**
     * Arguments are evaluated left to right, so if a later cast throws, the earlier providers have
     * already been invoked. The type argument of LazyRepository<PaymentsRepository> is erased, so
     * only the LazyRepository part is checked here. Every call runs a constructor, so any reuse of
     * the result is up to the caller.
     */
    override fun get(): Any {
        // kind is matched exactly only for 0 to 3. Every other value falls to the else branch and
        // builds a MasSavingsRepository: 4 from the secondary constructor, but also -1 or 9.
        return when (kind) {
            // Source 0: SMEPaymentsModelImpl construction
            0 -> {
                // Kinds 0 to 3 need originalBuljett to be castable to Provider; any other value throws
                // ClassCastException when get runs. The casts follow constructor order, so swapped
                // providers still compile but fail at this point.
                SMEPaymentsModelImpl(
                    firstProvider.get() as LazyRepository<PaymentsRepository>,
                    secondProvider.get() as EngineeringPreferences,
                    thirdProvider.get() as GetAllFutureEventsUseCase,
                    fourthProvider.get() as GetRoleUseCase,
                    fifthProvider.get() as FeatureFlags,
                    (originalBuljett as Provider<*>).get() as PaymentOrdersUseCase
                )
            }
            // Source 1: UpdateProvidersModelImpl construction
            1 -> {
                // When built through create(), slot three holds TinkCacheProvider's instance,
                // whose value is cast to TinkTimestampCache. The dispatcher arrives through
                // originalBuljett, not fifthProvider.
                UpdateProvidersModelImpl(
                    firstProvider.get() as UpdateTinkCredentialsUseCase,
                    secondProvider.get() as GetPendingMigrationsUseCase,
                    thirdProvider.get() as TinkTimestampCache,
                    fourthProvider.get() as TinkCredentialRepository,
                    fifthProvider.get() as GetConnectedProvidersUseCase,
                    (originalBuljett as Provider<*>).get() as CoroutineDispatcher
                )
            }
            // Source 2: CompanyPickerModelImpl construction
            2 -> {
                // Slot layout is the same as in the other Provider-based branches: five providers
                // fill the first five parameters and originalBuljett's provider fills the sixth,
                // here a PaymentProductsUseCase.
                CompanyPickerModelImpl(
                    firstProvider.get() as MasAdapter,
                    secondProvider.get() as BackendProvider,
                    thirdProvider.get() as RoleSwitcher,
                    fourthProvider.get() as ActivateRoleUseCase,
                    fifthProvider.get() as GetSessionStateUseCase,
                    (originalBuljett as Provider<*>).get() as PaymentProductsUseCase
                )
            }
            // Source 3: CorporateBasketSigningViewModel construction
            3 -> {
                // GetAllFutureEventsUseCase sits in slot four here but in slot three for kind 0,
                // while PaymentOrdersUseCase comes through originalBuljett in both. A factory
                // wired for one of these kinds therefore cannot be reused for the other by
                // changing kind alone.
                CorporateBasketSigningViewModel(
                    firstProvider.get() as CorporateBasketUseCase,
                    secondProvider.get() as PollSigningUseCase,
                    thirdProvider.get() as GetAccountsUseCase,
                    fourthProvider.get() as GetAllFutureEventsUseCase,
                    fifthProvider.get() as AccountUpdatesUseCase,
                    (originalBuljett as Provider<*>).get() as PaymentOrdersUseCase
                )
            }
            // Source 4: MasSavingsRepository construction
            else -> {
                // This branch takes only five arguments and never reads originalBuljett, which
                // lets the secondary constructor store the RepositoryModule there. From that
                // constructor, masAdapter, networkFactory, masDao and masMapper fill slots one to
                // four in that order, so networkFactory's value is cast to
                // CustodyDetailsRepository and masDao's to HoldingsRepository. Slot five is
                // MainDispatcherFactory's instance.
                MasSavingsRepository(
                    firstProvider.get() as MasAdapter,
                    secondProvider.get() as CustodyDetailsRepository,
                    thirdProvider.get() as HoldingsRepository,
                    fourthProvider.get() as SavingsDetailsRepository,
                    fifthProvider.get() as CoroutineDispatcher
                )
            }
        }
    }

    companion object {
        /**
         * Creates the [UpdateProvidersModelImpl] variant, with the timestamp cache
         * supplied by [TinkCacheProvider].
         */
        @JvmStatic
        fun create(
            updateTinkCredentialsUseCase: Provider<*>,
            getPendingMigrationsUseCase: Provider<*>,
            tinkCredentialRepository: Provider<*>,
            getConnectedProvidersUseCase: Provider<*>,
            dispatcher: Provider<*>,
        ): PaymentsModelFactory {
            // The five parameters are placed around the fixed third slot: tinkCredentialRepository
            // becomes slot four and getConnectedProvidersUseCase slot five. The dispatcher lands
            // in originalBuljett, so it must be a Provider whose value is a CoroutineDispatcher.
            return PaymentsModelFactory(
                updateTinkCredentialsUseCase,
                getPendingMigrationsUseCase,
                TinkCacheProvider.SingletonHolder.INSTANCE,
                tinkCredentialRepository,
                getConnectedProvidersUseCase,
                dispatcher,
                1
            )
        }
    }
}
