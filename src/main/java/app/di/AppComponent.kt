/*
 * Builds the application-wide object graph. The init block calls initialize, which assigns every
 * lateinit field in dependency order and wraps most providers in DoubleCheck.provider. The
 * getters, properties and inject methods then hand out what those providers give, and each use
 * case they create wraps the one session repository. Network services are built per call from the
 * scoped Retrofit and the URL provider that NetworkModuleFactory.provideUrlProvider returns for
 * the network module. EnvironmentInfo lives in a static holder that infoProvider creates on first
 * use, and sessionComponent, subcomponentBuilder and subcomponentFactory pass this graph on to
 * child graphs.
 */
package app.di

import analytics.SessionSource
import app.accountformat.FeatureController
import se.sollenia.lib.domain.tink.CategorizeTinkTransactionsUseCase
import android.content.Context
import app.AppDelegate
import attest.AttestDataRepository
import com.melsanor.apputils.common.util.LocaleHelper
import com.squareup.moshi.Moshi
import app.core.BackendProvider
import api.requests.ActivationListener
import app.core.EnvironmentInfo
import app.auth.ActionUseCase
import app.auth.PollingUseCase
import app.di2.DoubleCheck
import apphost.AppHost
import appdi.AppGraph
import appdi.SessionCache
import appdi.SessionComponent
import modules.CoreModule
import config.AppConfig
import factory.ClientFactory
import factory.ModuleProviderFactory
import app.http.StampedLabel
import inject.Provider
import kotlin.coroutines.CoroutineContext
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import mapping.MappedProviderFactory
import okhttp3.OkHttpClient
import app.prefs.DemoModePrefs
import app.prefs.LocalePrefs
import app.prefs.NotificationPrefs
import app.prefs.SavingsPrefs
import app.util.BankHolidayCalendar
import app.util.BankListLoader
import proxy.HttpProxyBaseFactory
import support.lazy.LazyRepository
import services.ServiceModule
import rest.RetrofitFactory
import retrofit2.Retrofit
import se.sollenia.accountinfo.AccountInfoFactory
import se.sollenia.accountinfo.p27.mvp.PresenterFactory
import se.sollenia.accounts.details.account.mvp.alltransactions.AllTransactionsFactory
import se.sollenia.accounts.details.account.mvp.transactiondetails.TransactionDetailsProvider
import se.sollenia.accounts.details.creditcard.details.mvp.CreditCardDetailsProvider
import se.sollenia.accounts.info.mvp.ProviderFactory
import se.sollenia.accounts.payments.details.old.add.mvp.AddFilesModelFactory
import se.sollenia.bankidandsecurity.repository.BankIdAndSecurityRepositoryImpl
import se.sollenia.bankidandsecurity.repository.ItemRepository
import se.sollenia.common.di.CommonComponent
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.preferences.PreferencesStore
import se.sollenia.core.app.authentication.DigipassLoginFragment
import app.login.BankIdLoginFragment
import se.sollenia.core.app.authentication.LoginEnvironmentRepository
import se.sollenia.core.app.authentication.SignFragment
import se.sollenia.core.app.authentication.VerifyFragment
import se.sollenia.core.app.authentication.authservice.AuthServiceFragment
import se.sollenia.core.app.authentication.loginsheet.LoginSheetHelper
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.main.BaseTabFragment
import se.sollenia.core.app.main.ErrorMessageMapper
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.core.app.misc.LogoutReceiver
import se.sollenia.core.app.repositories.DatabaseManager
import se.sollenia.core.app.alrolia.AlroLiaRepository
import se.sollenia.core.app.tools.SavingsAccountPickerFragment
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.dap.repository.DigitalAgreementProcessRepositoryImpl
import se.sollenia.dap.repository.NavigationRepository
import se.sollenia.model.framework.HttpProxy
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.LoanAdapter
import se.sollenia.model.mas.adapter.model.MasErrorMapper
import se.sollenia.network.api.advisorytool.AdvisoryToolService
import se.sollenia.network.api.customerservice.CustomerServiceCachedData
import se.sollenia.network.api.lordavan.LordaVanService
import se.sollenia.network.api.lordavan.LordaVanSource
import se.sollenia.network.api.nothubservice.NotHubService
import se.sollenia.network.api.personalisedcontent.PersonalisedContentService
import se.sollenia.network.di.NetworkModule
import se.sollenia.network.di.NetworkModuleFactory
import se.sollenia.network.httpproxy.HttpProxyBase
import usecase.GetRoleUseCase
import usecase.GetSessionStateUseCase
import usecase.GetSessionUseCase
import usecase.IsLoggedInUseCase
import usecase.TriggerLogoutUseCase
import ui.PreferencesScreen

/**
 * Dependency graph of the application: creates the scoped providers and injects the app's entry points.
 */
class AppComponent(
    private val dapModule: CoreModule,
    private val application: AppModule,
    private val networkModule: NetworkModule,
    private val appUtilsBase: ServiceModule
) : AppServices, AppGraph {

    /**
     * A getter that returns this on each read. subcomponentBuilder and subcomponentFactory pass it
     * to hand the whole graph to the objects they create.
     */
    private val self: AppComponent get() = this

    /**
     * Like every lateinit field below, it is assigned only inside initialize. Reading it before
     * that call has run throws UninitializedPropertyAccessException.
     */
    lateinit var contextProvider: Provider<Context>
    /** The backend's session adapter (BackendProvider.getSessionAdapter()), as the session graph's Tink refresh factory takes it. */
    @JvmField
    val masSessionAdapterProvider: Provider<ActivationListener> = Provider { environmentInfoProvider.get().getSessionAdapter() }
    /**
     * Built from the network module, not the application module. The same instance goes to the
     * http proxy base and, as sessionRecorder, to the application and the auth service fragment.
     */
    lateinit var stampedLabelProvider: Provider<StampedLabel>
    lateinit var httpProxyBaseProvider: Provider<HttpProxyBase>
    lateinit var httpProxyProvider: Provider<HttpProxy>
    lateinit var preferencesProvider: Provider<SebPreferences>
    lateinit var repositoriesProvider: Provider<DatabaseManager>
    /**
     * The backend provider sits in the middle of the graph. The MAS adapter, session repository,
     * loan adapter, MAS error mapper and masSessionAdapterProvider are all derived from it.
     */
    lateinit var environmentInfoProvider: Provider<BackendProvider>
    lateinit var masAdapterProvider: Provider<MasAdapter>
    lateinit var bankListLoaderProvider: Provider<BankListLoader>
    lateinit var appUtilsProvider: Provider<LocaleHelper>
    lateinit var localePrefsProvider: Provider<LocalePrefs>
    lateinit var engineeringPreferencesProvider: Provider<EngineeringPreferences>
    lateinit var demoModePrefsProvider: Provider<DemoModePrefs>
    lateinit var moshiProvider: Provider<Moshi>
    lateinit var authRepositoryProvider: Provider<LoginEnvironmentRepository>
    lateinit var mainPresenterProvider: Provider<ErrorMessageMapper>
    /**
     * The one session repository. Every session, role, logout and polling use case made by the
     * inject methods wraps this instance, and several getters return it under other names.
     */
    lateinit var sessionRepositoryProvider: Provider<SessionSource>
    lateinit var applicationProvider: Provider<BaseApplication>
    lateinit var appDelegateProvider: Provider<AppDelegate>
    lateinit var attestDataRepositoryProvider: Provider<AttestDataRepository>
    lateinit var alroLiaProvider: Provider<LazyRepository<AlroLiaRepository>>
    lateinit var masModelProvider: Provider<MasErrorMapper>
    /**
     * A plain factory object, not a DoubleCheck-wrapped provider. It is passed as an input to the
     * Retrofit and service factories.
     */
    lateinit var networkModuleFactory: NetworkModuleFactory
    /** The URL provider (networkModuleFactory) under the name the session graph builds its Retrofits with. */
    lateinit var serviceModule: NetworkModuleFactory
    /**
     * A single client shared by both Retrofit providers. It is built from the network module and
     * the http proxy base.
     */
    lateinit var okHttpClientProvider: Provider<OkHttpClient>
    lateinit var retrofitProvider: Provider<Retrofit>
    lateinit var bankHolidayCalendarProvider: Provider<BankHolidayCalendar>
    lateinit var customerServiceProvider: Provider<CustomerServiceCachedData>
    lateinit var lordaVanProvider: Provider<LordaVanSource>
    lateinit var lordaVanServiceProvider: Provider<LordaVanService>
    lateinit var loginSheetProvider: Provider<LoginSheetHelper>
    lateinit var notificationPrefsProvider: Provider<NotificationPrefs>
    lateinit var savingsPrefsProvider: Provider<SavingsPrefs>
    lateinit var commonPreferencesProvider: Provider<PreferencesStore>
    lateinit var loanAdapterProvider: Provider<LoanAdapter>
    /**
     * A second Retrofit built from the same module, URL factory, Moshi and client as
     * retrofitProvider, but through RetrofitFactory. Only getRetrofit reads it.
     */
    lateinit var retrofitProvider2: Provider<Retrofit>
    lateinit var digitalAgreementProvider: Provider<DigitalAgreementProcessRepositoryImpl>
    lateinit var dapRepositoryProvider: Provider<NavigationRepository>
    lateinit var bankIdRepositoryImplProvider: Provider<BankIdAndSecurityRepositoryImpl>
    lateinit var bankIdRepositoryProvider: Provider<ItemRepository>
    /**
     * Kept as a plain factory, not wrapped, so nothing here caches what it produces.
     */
    lateinit var allTransactionsFactory: AllTransactionsFactory

    /**
     * This runs after the constructor properties are stored, so the modules are usable inside
     * initialize.
     */
    init {
        // Because initialize assigns fresh DoubleCheck wrappers, calling it again later would
        // replace every provider. Later get() calls would then go through the new wrappers.
        initialize()
    }

    /**
     * Creates the providers, each scoped one wrapped so that it creates its instance once.
     */
    override fun initialize() {
        // ContextProviders appears three times in initialize, with integer and module (1,
        // application), (2, networkModule) and (0, application). The results are typed as the
        // Context, StampedLabel and AttestDataRepository providers.
        this.contextProvider = DoubleCheck.provider(ContextProviders(1, application))
        this.stampedLabelProvider = DoubleCheck.provider(ContextProviders(2, networkModule))
        // The order of statements matters here: contextProvider and stampedLabelProvider must
        // already be assigned, or reading the lateinit fields throws.
        this.httpProxyBaseProvider = DoubleCheck.provider(
            HttpProxyBaseFactory(networkModule, contextProvider, stampedLabelProvider, 0)
        )
        // Depends on httpProxyBaseProvider from the step above. The chain runs context, then
        // stamped label, then proxy base, then proxy.
        this.httpProxyProvider = DoubleCheck.provider(ModuleProviderFactory(networkModule, httpProxyBaseProvider, 3))
        this.preferencesProvider = DoubleCheck.provider(PresenterFactory(contextProvider, 13))
        // Needs preferencesProvider, assigned on the previous line.
        this.repositoriesProvider = DoubleCheck.provider(
            StorageProviders(application, contextProvider, preferencesProvider, 0)
        )
        // Joins the proxy chain and the repositories chain. Everything that needs the backend
        // provider must therefore be assigned after this line.
        this.environmentInfoProvider = DoubleCheck.provider(
            ServiceProviders(application, contextProvider, httpProxyProvider, repositoriesProvider, 1)
        )
        // Built from the backend provider. The bank list loader, the Alro Lia factory and several
        // inject methods depend on it.
        this.masAdapterProvider = DoubleCheck.provider(
            MasAdapterProviders(application, contextProvider, environmentInfoProvider, 0)
        )
        this.bankListLoaderProvider = DoubleCheck.provider(ProviderFactory(contextProvider, masAdapterProvider, 5))
        this.appUtilsProvider = DoubleCheck.provider(UtilityProviders(application, contextProvider, 2))
        this.localePrefsProvider = DoubleCheck.provider(TransactionDetailsProvider(contextProvider, 8))
        this.engineeringPreferencesProvider = DoubleCheck.provider(PresenterFactory(contextProvider, 8))
        this.demoModePrefsProvider = DoubleCheck.provider(TransactionDetailsProvider(contextProvider, 7))
        // Uses NetworkModuleFactory with integer 1 and keeps the result as a scoped provider. The
        // instance with integer 0 at the networkModuleFactory assignment stays an unwrapped
        // factory.
        this.moshiProvider = DoubleCheck.provider(NetworkModuleFactory(1, networkModule))
        // Needs preferences, engineering preferences and Moshi, so those three must be assigned
        // before this call.
        this.authRepositoryProvider = DoubleCheck.provider(
            AddFilesModelFactory(contextProvider, preferencesProvider, engineeringPreferencesProvider, moshiProvider, 2)
        )
        this.mainPresenterProvider = DoubleCheck.provider(MappedProviderFactory(application, contextProvider, 1))
        // Built from the backend provider through the application module. All later session use
        // cases and the DAP and holiday factories take this provider.
        this.sessionRepositoryProvider = DoubleCheck.provider(FactoryProviders(application, environmentInfoProvider, 0))
        // SingletonProvider gives the application itself with integer 1 and the app delegate with
        // integer 0, both from the application module.
        this.applicationProvider = DoubleCheck.provider(SingletonProvider(1, application))
        this.appDelegateProvider = DoubleCheck.provider(SingletonProvider(0, application))
        this.attestDataRepositoryProvider = DoubleCheck.provider(ContextProviders(0, application))
        // The local factory is not cached itself. Only the LazyRepository that FactoryProviders
        // builds from it is wrapped on the next line.
        val alroLiaFactory = AllTransactionsFactory(masAdapterProvider, engineeringPreferencesProvider, 8)
        this.alroLiaProvider = DoubleCheck.provider(FactoryProviders(application, alroLiaFactory, 1))
        this.masModelProvider = DoubleCheck.provider(UtilityProviders(application, environmentInfoProvider, 1))
        this.networkModuleFactory = NetworkModuleFactory(0, networkModule)
        // serviceModule is the same object as networkModuleFactory, not a copy. Both names refer
        // to one factory.
        this.serviceModule = networkModuleFactory
        this.okHttpClientProvider = DoubleCheck.provider(ClientFactory(networkModule, httpProxyBaseProvider, 3))
        // The primary Retrofit. It serves getNotHubService, getPersonalisedContentService,
        // getAdvisoryToolService, apiFactory, getRetrofitSecondary and the DAP, bank ID and
        // all-transactions factories.
        this.retrofitProvider = DoubleCheck.provider(
            ServiceProviders(networkModule, networkModuleFactory, moshiProvider, okHttpClientProvider, 4)
        )
        // An unwrapped factory over the session repository. Its only use is as an input to the
        // holiday calendar provider below.
        val sessionFactory = TransactionDetailsProvider.create(sessionRepositoryProvider)
        this.bankHolidayCalendarProvider = DoubleCheck.provider(AllTransactionsFactory(contextProvider, sessionFactory, 10))
        this.customerServiceProvider = DoubleCheck.provider(NetworkModuleFactory(2, application))
        // The local factory combines preferences, engineering preferences and context. It is
        // wrapped only after UtilityProviders builds on it, and lordaVanServiceProvider then pairs
        // that source with Moshi.
        val lordaVanFactory = CreditCardDetailsProvider(
            preferencesProvider, engineeringPreferencesProvider, contextProvider, 4
        )
        this.lordaVanProvider = DoubleCheck.provider(UtilityProviders(application, lordaVanFactory, 0))
        this.lordaVanServiceProvider = DoubleCheck.provider(ProviderFactory(moshiProvider, lordaVanProvider, 11))
        this.loginSheetProvider = DoubleCheck.provider(TransactionDetailsProvider(preferencesProvider, 11))
        this.notificationPrefsProvider = DoubleCheck.provider(AccountInfoFactory(contextProvider, 5))
        this.savingsPrefsProvider = DoubleCheck.provider(PresenterFactory(contextProvider, 9))
        this.commonPreferencesProvider = DoubleCheck.provider(
            ProviderFactory(contextProvider, engineeringPreferencesProvider, 2)
        )
        this.loanAdapterProvider = DoubleCheck.provider(
            MasAdapterProviders(application, environmentInfoProvider, contextProvider, 1)
        )
        // Same inputs as retrofitProvider but a different factory class and integer. The two
        // Retrofits are separate scoped instances.
        this.retrofitProvider2 = DoubleCheck.provider(
            RetrofitFactory(networkModule, networkModuleFactory, moshiProvider, okHttpClientProvider, 2)
        )
        // Two layers build the DAP chain: an unwrapped service factory over the primary Retrofit,
        // then a cached repository that also takes the session repository. dapModule then maps
        // that repository to the NavigationRepository at the next assignment.
        val dapServiceFactory = AllTransactionsFactory(retrofitProvider, networkModuleFactory, 11)
        this.digitalAgreementProvider = DoubleCheck.provider(
            AllTransactionsFactory(dapServiceFactory, sessionRepositoryProvider, 12)
        )
        this.dapRepositoryProvider = DoubleCheck.provider(ModuleProviderFactory(dapModule, digitalAgreementProvider, 1))
        // The bank ID chain follows the same pattern: an unwrapped service factory, a cached
        // implementation, and a cached ItemRepository mapped through the service module.
        val bankIdServiceFactory = ProviderFactory(retrofitProvider, networkModuleFactory, 1)
        this.bankIdRepositoryImplProvider = DoubleCheck.provider(AccountInfoFactory(bankIdServiceFactory, 4))
        this.bankIdRepositoryProvider = DoubleCheck.provider(
            MappedProviderFactory(appUtilsBase, bankIdRepositoryImplProvider, 0)
        )
        // The last assignment. Nothing later in initialize reads it.
        this.allTransactionsFactory = AllTransactionsFactory(retrofitProvider, networkModuleFactory, 15)
    }

    /**
     * Builds a new NotHubService on each call. The Retrofit is the scoped one, and the URL
     * provider is fetched again from NetworkModuleFactory for every call.
     */
    override fun getNotHubService(): NotHubService {
        val retrofit = retrofitProvider.get()
        val urlProvider = NetworkModuleFactory.provideUrlProvider(networkModule)
        return NotHubService(retrofit, urlProvider)
    }

    /**
     * Returns the scoped LocaleHelper, the same instance that injectApplication sets as
     * localeHelper.
     */
    override fun getDispatcherProvider(): LocaleHelper {
        return appUtilsProvider.get()
    }

    /** The same scoped locale helper as getDispatcherProvider. */
    override fun getCommonUtil(): LocaleHelper = appUtilsProvider.get()

    /**
     * Delegates to infoProvider, so the first call may create the static holder from
     * EnvironmentInfo.appContext.
     */
    override fun getEnvironmentInfo(): EnvironmentInfo = infoProvider()

    /** The application's own coroutine scope: the process lifecycle's, which lives as long as the app (the payments screen checks it is there). */
    fun applicationScope(): CoroutineScope = ProcessLifecycleOwner.get().lifecycleScope

    /** The dispatcher the use cases run on: Dispatchers.IO, as getCoroutineDispatchers gives. */
    override fun getDispatcher(): CoroutineDispatcher = Dispatchers.IO

    /**
     * Returns the same Dispatchers.IO as getDispatcher, typed as a CoroutineContext, since a
     * dispatcher is a coroutine context element.
     */
    override fun getCoroutineDispatchers(): CoroutineContext {
            val dispatcher = Dispatchers.IO
            checkNotNull(dispatcher)
            return dispatcher
        }

    override fun getCustomerServiceApi(): CustomerServiceCachedData = customerServiceProvider.get()

    /**
     * Returns the backend provider, the same instance as appLockHandler and the one
     * masSessionAdapterProvider asks for its session adapter.
     */
    override fun getCustomerChatService(): BackendProvider {
        return environmentInfoProvider.get()
    }

    override fun getBankIdRepository(): ItemRepository {
        return bankIdRepositoryProvider.get()
    }

    /** What the application hands out to the app's parts: the application itself as their host. */
    fun commonComponent(): CommonComponent = object : CommonComponent {
        // Every call to commonComponent makes a new wrapper object, but each one resolves the same
        // scoped application as its host. For that reason BaseApplication must be an AppHost.
        override fun appHost(): AppHost = applicationProvider.get()
    }

    /** A new session graph over this one; the application keeps it until logout. */
    override fun sessionComponent(): SessionComponent = AppComponentImpl(this)

    /**
     * Reads the application straight from the module's app property rather than through
     * applicationProvider.
     */
    override fun refreshComponent(): BaseApplication = application.app

    /** The session's secure messages, whose repository is dropped at logout and released at the next login. */
    fun sessionListenerHolder(): LazyRepository<AlroLiaRepository> = alroLiaProvider.get()

    /** The application's cache of the session's data, emptied at logout. */
    fun sessionScopeCache(): SessionCache = SessionCache.of(this, "session")

    /** The app-lock source: the session repository that LockableActivity holds as appLockSource. */
    fun appLockManager(): SessionSource = sessionRepositoryProvider.get()

    /** The push preferences, under the name the notifications onboarding screen reads them. */
    fun notificationPrefs(): NotificationPrefs = getNotificationPrefs()

    /** The session's feature flags (info messages), the ones the graph built last; none before. */
    fun tinkFeatureFlags(): features.FeatureFlags? = features.FeatureFlags.getInstance()

    /**
     * Same scoped instance as getAppDelegate and the appDelegate property.
     */
    fun appCoordinator(): AppDelegate = appDelegateProvider.get()

    /**
     * Same repository as getAppRepository and accountExtrasRepository, and the one
     * LockableActivity receives as secureStorageRepository.
     */
    fun coreRepository(): DatabaseManager = repositoriesProvider.get()

    /** The feature flags, among them isPaymentProductsEnabled, as the engineering preferences hold them. */
    fun featureToggles(): EngineeringPreferences = engineeringPreferencesProvider.get()

    /**
     * Returns the same engineering preferences instance as featureToggles and
     * getEngineeringPreferences.
     */
    fun featureConfig(): EngineeringPreferences = engineeringPreferencesProvider.get()

    /** The app's preferences, as the boot receiver reads them. */
    val preferences: SebPreferences get() = getSebPreferences()

    /**
     * Resolves to the session repository. That makes it the same object as sessionRepository,
     * appLockManager and getAnalyticsTracker.
     */
    fun networkMonitor(): SessionSource = getConnectivityMonitor()

    /**
     * Returns the scoped app delegate, the instance SingletonProvider(0, application) produces.
     */
    fun getAppDelegate(): AppDelegate {
        return appDelegateProvider.get()
    }

    /**
     * Each call makes a new builder around this graph. Only the builder is new; the graph's scoped
     * providers are shared.
     */
    fun subcomponentBuilder(): SubcomponentBuilder {
        return SubcomponentBuilder(self)
    }

    /**
     * Like subcomponentBuilder, each call gives a new object over the same graph.
     */
    fun subcomponentFactory(): SubcomponentFactory {
        return SubcomponentFactory(self)
    }

    /** The graph's network part: its Retrofit builds the API services. */
    fun networkComponent(): AppComponent = this

    /**
     * Returns the primary Retrofit unchanged, unlike getRetrofit, which rebuilds from the second
     * one.
     */
    fun apiFactory(): Retrofit = retrofitProvider.get()

    /**
     * The same proxy base that both the OkHttp client and the HttpProxy provider were built from.
     */
    fun getHttpProxyBase(): HttpProxyBase {
        return httpProxyBaseProvider.get()
    }

    /** The graph's app delegate and proxy, under the property names the web screens read them by. */
    val appDelegate: AppDelegate @JvmName("appDelegateProperty") get() = getAppDelegate()
    /**
     * The JvmName annotations give the two property getters names that differ from the
     * getAppDelegate and getHttpProxyBase functions.
     */
    val httpProxyBase: HttpProxyBase @JvmName("httpProxyBaseProperty") get() = getHttpProxyBase()

    /** The environment info that LockableActivity's injection makes sure of, under the name the SebId screen checks. */
    val appLockHandler: BackendProvider get() = environmentInfoProvider.get()

    /** The graph's preferences, feature switches and session, under the names the screens call them by. */
    fun sebPreferences(): SebPreferences = getSebPreferences()

    /**
     * One of three names for the same scoped preferences, along with sebPreferences() and the
     * preferences property.
     */
    fun preferences(): SebPreferences = getSebPreferences()

    /** The app's configuration under the name the loan details screen reads it by. */
    fun appConfiguration(): AppConfig = getAppConfig()

    /** What the app's fragments depend on (the company picker checks it): the application's dependencies. */
    fun fragmentDependency(): app.common.viewmodel.AppDependencies = getApplication()

    /**
     * Returns the static EnvironmentInfo holder typed as a FeatureController, so EnvironmentInfo
     * must be one. getAnalytics returns the same object.
     */
    fun featureController(): FeatureController = infoProvider()

    /** [featureController] under the name the savings overview builds its update presenter with. */
    fun getAnalytics(): FeatureController = featureController()

    /** The store of the accounts' extras (the app repository). */
    fun accountExtrasRepository(): DatabaseManager = getAppRepository()

    /**
     * Returns the same session repository that every session use case in the inject methods wraps.
     */
    fun sessionRepository(): SessionSource = sessionRepositoryProvider.get()

    /** The session's categorisation use case (the domain component builds it). */
    val categorizeTinkTransactionsUseCase: CategorizeTinkTransactionsUseCase
        get() = BaseApplication.domainUseCases(getContext()).getCategorizeTinkTransactionsUseCase()

    /**
     * Sets only sebPreferences on the screen.
     */
    fun injectPreferencesScreen(preferencesScreen: PreferencesScreen) {
        preferencesScreen.sebPreferences = preferencesProvider.get()
        // Resolved only so that the session repository gets created
        sessionRepositoryProvider.get()
    }

    /**
     * Sets three fields. The MAS adapter and session repository are resolved and their results
     * discarded, so all those calls do is whatever the providers do on get.
     */
    fun injectDigipassFragment(digipassLoginFragment: DigipassLoginFragment) {
        digipassLoginFragment.engineeringSettingsHelper = authRepositoryProvider.get()
        digipassLoginFragment.preferences = preferencesProvider.get()
        digipassLoginFragment.engineeringPreferences = engineeringPreferencesProvider.get()
        masAdapterProvider.get()
        sessionRepositoryProvider.get()
        sessionRepositoryProvider.get()
    }

    /**
     * Despite its name, the method takes a BankIdLoginFragment and sets only its preferences.
     */
    fun injectMainActivity(bankIdLoginFragment: BankIdLoginFragment) {
        bankIdLoginFragment.preferences = preferencesProvider.get()
    }

    /**
     * The application is resolved first and discarded. Only preferences are assigned to the
     * fragment.
     */
    fun injectSignFragment(signFragment: SignFragment) {
        applicationProvider.get()
        signFragment.preferences = preferencesProvider.get()
    }

    fun injectVerifyFragment(verifyFragment: VerifyFragment) {
        verifyFragment.sebPreferences = preferencesProvider.get()
    }

    /**
     * Fills five fields from scoped providers, resolves the session repository twice without using
     * it, then builds six new use case objects for the fragment.
     */
    fun injectAuthServiceFragment(authServiceFragment: AuthServiceFragment) {
        authServiceFragment.preferences = preferencesProvider.get()
        authServiceFragment.engineeringPreferences = engineeringPreferencesProvider.get()
        authServiceFragment.masAdapter = masAdapterProvider.get()
        authServiceFragment.sessionRecorder = stampedLabelProvider.get()
        authServiceFragment.engineeringSettingsHelper = authRepositoryProvider.get()
        // Both calls discard their result. The use cases below resolve the same provider again.
        sessionRepositoryProvider.get()
        sessionRepositoryProvider.get()
        // Each use case is a new object, yet all of them wrap the one scoped session repository.
        // The integer picks the step the use case runs.
        authServiceFragment.cancelMbidSignUseCase = ActionUseCase(sessionRepositoryProvider.get(), 2)
        authServiceFragment.getDigipassChallengeUseCase = ActionUseCase(sessionRepositoryProvider.get(), 3)
        // The two polling steps use PollingUseCase with integers 2 and 0. The other four use
        // ActionUseCase with 2, 3, 0 and 1.
        authServiceFragment.stopCredentialsPollingUseCase = PollingUseCase(sessionRepositoryProvider.get(), 2)
        authServiceFragment.abortCredentialsPollingUseCase = PollingUseCase(sessionRepositoryProvider.get(), 0)
        authServiceFragment.loginUseCase = ActionUseCase(sessionRepositoryProvider.get(), 0)
        authServiceFragment.startCredentialsPollingUseCase = ActionUseCase(sessionRepositoryProvider.get(), 1)
    }


    /**
     * The bank list loader is resolved first and discarded. Each field after it receives the
     * scoped instance of its provider.
     */
    fun injectApplication(baseApplication: BaseApplication) {
        bankListLoaderProvider.get()
        // The injector field receives the backend provider, the same object as
        // getCustomerChatService returns.
        baseApplication.injector = environmentInfoProvider.get()
        baseApplication.masAdapter = masAdapterProvider.get()
        baseApplication.localeHelper = appUtilsProvider.get()
        baseApplication.sebPreferences = preferencesProvider.get()
        baseApplication.localePrefs = localePrefsProvider.get()
        baseApplication.engineeringPreferences = engineeringPreferencesProvider.get()
        baseApplication.demoModePrefs = demoModePrefsProvider.get()
        // Not from a provider. The holder is the static EnvironmentInfo.instance, which lives outside
        // this component.
        baseApplication.featureController = infoProvider()
        baseApplication.engineeringSettingsHelper = authRepositoryProvider.get()
        baseApplication.sessionRecorder = stampedLabelProvider.get()
    }

    /**
     * Three fresh use cases per call, each wrapping the one scoped session repository. Two
     * fragments therefore share session state through that repository.
     */
    fun injectTabFragment(baseTabFragment: BaseTabFragment) {
        baseTabFragment.preferences = preferencesProvider.get()
        baseTabFragment.engineeringPreferences = engineeringPreferencesProvider.get()
        baseTabFragment.baseApplication = applicationProvider.get()
        baseTabFragment.masAdapter = masAdapterProvider.get()
        baseTabFragment.isLoggedIn = IsLoggedInUseCase(sessionRepositoryProvider.get())
        baseTabFragment.getSession = GetSessionUseCase(sessionRepositoryProvider.get())
        baseTabFragment.getRole = GetRoleUseCase(sessionRepositoryProvider.get())
    }

    /**
     * The session repository feeds three new use cases and is also set directly as appLockSource.
     * All four share one instance.
     */
    fun injectLockableActivity(lockableActivity: LockableActivity) {
        lockableActivity.preferences = preferencesProvider.get()
        lockableActivity.engineeringPreferences = engineeringPreferencesProvider.get()
        // Resolved without storing the result, which is the step the appLockHandler comment refers
        // to.
        environmentInfoProvider.get()
        lockableActivity.masAdapter = masAdapterProvider.get()
        lockableActivity.errorMessageManager = mainPresenterProvider.get()
        lockableActivity.getSession = GetSessionUseCase(sessionRepositoryProvider.get())
        lockableActivity.getSessionState = GetSessionStateUseCase(sessionRepositoryProvider.get())
        lockableActivity.triggerLogout = TriggerLogoutUseCase(sessionRepositoryProvider.get())
        lockableActivity.appLockSource = sessionRepositoryProvider.get()
        lockableActivity.secureStorageRepository = repositoriesProvider.get()
    }

    /**
     * Builds a new logout use case on each injection, over the shared session repository.
     */
    fun injectLogoutReceiver(logoutReceiver: LogoutReceiver) {
        logoutReceiver.triggerLogout = TriggerLogoutUseCase(sessionRepositoryProvider.get())
    }

    /**
     * The fragment's sebInjector receives the backend provider.
     */
    fun injectSavingsPicker(savingsAccountPickerFragment: SavingsAccountPickerFragment) {
        savingsAccountPickerFragment.sebInjector = environmentInfoProvider.get()
    }

    fun loginSheetProviderGet(): LoginSheetHelper {
        return loginSheetProvider.get()
    }

    /**
     * The PreferencesStore built from the context and the engineering preferences.
     */
    fun commonPreferences(): PreferencesStore {
        return commonPreferencesProvider.get()
    }

    /** The savings preferences (SavingsDetailsFragment). */
    fun getPreferences(): SavingsPrefs = getSavingsPrefs()

    /**
     * Same scoped instance as getDemoModePrefs and the field injectApplication sets.
     */
    fun getDemoModePreferences(): DemoModePrefs = getDemoModePrefs()

    /** The domain graph's use case that stores a Tink account's settings (ExternalAccountSettingsFragment). */
    fun putTinkAccountUseCase() = BaseApplication.domainUseCases(getContext()).putTinkAccountUseCase()

    override fun getMasAdapter(): MasAdapter {
        return masAdapterProvider.get()
    }

    /**
     * Same pattern as getNotHubService: a new service per call over the primary Retrofit and a
     * freshly fetched URL provider.
     */
    override fun getPersonalisedContentService(): PersonalisedContentService {
        val retrofit = retrofitProvider.get()
        val urlProvider = NetworkModuleFactory.provideUrlProvider(networkModule)
        return PersonalisedContentService(retrofit, urlProvider)
    }

    /**
     * Again a new service object per call, with the same inputs as the other two service getters.
     */
    override fun getAdvisoryToolService(): AdvisoryToolService {
        val retrofit = retrofitProvider.get()
        val urlProvider = NetworkModuleFactory.provideUrlProvider(networkModule)
        return AdvisoryToolService(retrofit, urlProvider)
    }

    /**
     * Returns the scoped BankHolidayCalendar, which initialize built from the context and the
     * session factory.
     */
    override fun getPushNotificationService(): BankHolidayCalendar {
        return bankHolidayCalendarProvider.get()
    }

    override fun getNotificationPrefs(): NotificationPrefs {
        return notificationPrefsProvider.get()
    }

    /**
     * Returns the URL provider itself as the AppConfig. The network services receive the same kind
     * of object as their urlProvider.
     */
    override fun getAppConfig(): AppConfig {
        return NetworkModuleFactory.provideUrlProvider(networkModule)
    }

    /**
     * Returns the shared holder, creating it from the application context on first use.
     */
    override fun infoProvider(): EnvironmentInfo {
        // Read into a local so the null check and the return see the same value. The holder is
        // built from EnvironmentInfo.appContext as it is at first call, and later calls reuse it even
        // if appContext changes.
        var holder = EnvironmentInfo.instance
        if (holder == null) {
            // If appContext is still null, checkNotNull throws IllegalStateException before
            // instance is assigned. A later call then tries again rather than finding a half-set
            // holder.
            holder = EnvironmentInfo(checkNotNull(EnvironmentInfo.appContext))
            EnvironmentInfo.instance = holder
        }
        return holder
    }

    override fun getLocalePrefs(): LocalePrefs {
        return this.localePrefsProvider.get()
    }

    override fun getConnectivityMonitor(): SessionSource {
        return sessionRepositoryProvider.get()
    }

    override fun getAuthenticationRepository(): LoginEnvironmentRepository {
        return authRepositoryProvider.get()
    }

    override fun getMoshi(): Moshi = moshiProvider.get()

    /** At the backend chosen by now, as the services given the URL provider build their calls (the app's start knows only production). */
    override fun getRetrofit(): Retrofit {
        // retrofitProvider2 stays unchanged. Each call returns a new Retrofit, and a Retrofit from
        // an earlier call keeps the base URL it was built with.
        return this.retrofitProvider2.get().newBuilder().baseUrl(NetworkModuleFactory.provideUrlProvider(networkModule).baseUrl()).build()
    }

    /**
     * One more name for the session repository instance.
     */
    override fun getAnalyticsTracker(): SessionSource {
        return sessionRepositoryProvider.get()
    }

    /**
     * Same LazyRepository as sessionListenerHolder, built by FactoryProviders from the Alro Lia
     * factory.
     */
    override fun getAlroLiaRepository(): LazyRepository<AlroLiaRepository> {
        return alroLiaProvider.get()
    }

    override fun getSebPreferences(): SebPreferences {
        return this.preferencesProvider.get()
    }

    /**
     * Returns the scoped BaseApplication, which is also the host commonComponent exposes and
     * fragmentDependency returns.
     */
    override fun getApplication(): BaseApplication {
        return applicationProvider.get()
    }

    override fun getDemoModePrefs(): DemoModePrefs {
        return demoModePrefsProvider.get()
    }

    override fun getSavingsPrefs(): SavingsPrefs {
        return savingsPrefsProvider.get()
    }

    /**
     * Returns the scoped context. Every context-based provider in initialize took this provider as
     * input.
     */
    override fun getContext(): Context = contextProvider.get()

    /**
     * Despite its name, returns the primary retrofitProvider, not retrofitProvider2.
     */
    override fun getRetrofitSecondary(): Retrofit = this.retrofitProvider.get()

    override fun getEngineeringPreferences(): EngineeringPreferences {
        return engineeringPreferencesProvider.get()
    }

    override fun getAppRepository(): DatabaseManager {
        return repositoriesProvider.get()
    }

    override fun getLordaVanService(): LordaVanService = lordaVanServiceProvider.get()

    override fun onAppStarted() {
        val state = BaseApplication.sharedState
    }

    /**
     * Returns the ErrorMessageMapper that LockableActivity receives as errorMessageManager.
     */
    override fun getMainNavigator(): ErrorMessageMapper {
        return mainPresenterProvider.get()
    }

    /**
     * Resolves the whole DAP chain on first call: service factory, agreement repository, then the
     * dapModule mapping.
     */
    override fun getDapRepository(): NavigationRepository {
        return dapRepositoryProvider.get()
    }

    /**
     * Returns the bank list loader that injectApplication resolves first.
     */
    override fun getNotificationService(): BankListLoader {
        return this.bankListLoaderProvider.get()
    }
}
