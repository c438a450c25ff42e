package se.sollenia.core.app.main

import app.accounts.di.AccountUseCases
import adobe.AdobeInitThread
import adobe.UpdateTargetKeyValueHandler
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.TaskStackBuilder

import app.di.AppComponent
import analytics.SessionSource
import app.common.viewmodel.AppDependencies
import attest.AttestDataRepository
import app.di.AppServices
import appdi.AppGraph
import app.di.AppModule
import appdi.SessionComponent
import app.AppDelegate
import app.cache.ContextHolder
import app.cache.StartupTask
import apphost.AppHost
import cards.CardUseCases

import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.identity.IdentityExtension
import com.melsanor.apputils.appcompat.util.FileLoggingTree
import com.jakewharton.threetenabp.AndroidThreeTen
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes

import domain.DomainComponent
import features.FeatureComponent
import features.FeatureFlags
import features.FeatureHost
import app.accountformat.FeatureController
import filelogging.DeviceFileLogger
import globals.Globals
import helpers.AppStateHolder
import app.util.DemoMode
import helpers.TimeHelper
import app.di.providers.AppContextProvider
import app.core.BackendProvider
import app.core.EnvironmentInfo
import app.http.StampedLabel
import se.sollenia.core.app.authentication.LoginEnvironmentRepository
import injection.ServiceRegistry

import java.io.File
import java.util.Date

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import modules.CoreModule
import app.lorvevia.navigation.AppNavigator

import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime

import app.payments.PaymentUseCases
import app.prefs.DemoModePrefs
import app.prefs.LocalePrefs

import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.common.deeplinking.waitingactions.ShortcutAction
import se.sollenia.common.di.CommonComponent
import se.sollenia.common.di.ComponentProvider
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.util.BuildConfigUtil
import se.sollenia.common.util.DateTimeUtils
import se.sollenia.common.util.ExceptionHandlerThread
import se.sollenia.common.util.RxErrorUtils
import se.sollenia.core.app.repositories.DatabaseManager
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.core.data.AccountExtra
import se.sollenia.lib.data.repositories.session.SessionRepository
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.network.di.NetworkModule
import se.sollenia.ungdom.R

import services.ServiceModule
import sessionext.serverTime
import materials.Session
import signing.SigningUseCases
import snapshots.SessionSnapshot
import vl.LockState

/**
 * Application base that builds the dependency graph once per process, tracks whether the app is
 * locked, and caches session-scoped use cases until logout clears them.
 */
abstract class BaseApplication : Application(), AppHost, ComponentProvider, AppDelegate, AppDependencies {
    companion object {
        lateinit var secureStorageRepository: DatabaseManager

        /**
         * Current session. It is null while logged out: set on login, unlock and session update,
         * and cleared on logout.
         */
        @JvmField
        var appConfig: Session? = null

        /** Where the backend is, as the network module gives it (the Java screens read it as a static: OcrUtils, SavingsTargetFragment). */
        @JvmField
        val APP_CONFIG = config.AppConfig { app.mas.request.MasConfig.urlConfig.baseUrl }
        @JvmField
        val CONFIG = APP_CONFIG

        /** The current session under the name the screens read it by. */
        val session: Session? get() = appConfig

        /**
         * Monotonic baseline for now(). It is reset on login and on refreshSession, so wall-clock
         * changes on the device do not shift the derived time.
         */
        @JvmField
        var startTime = SystemClock.elapsedRealtime()

        /**
         * Empty string, not null, while no session exists.
         */
        val email: String
            get() = appConfig?.email.orEmpty()

        val userId: String
            get() = appConfig?.userId.orEmpty()

        /** The push user is the session's user: the push-user check compares these two names. */
        fun getTinkUsername(): String = userId

        fun getSessionUserName(): String = userId

        /** The user's name as the bank holds it; empty while no session exists. */
        val userName: String
            get() = appConfig?.name.orEmpty()

        fun currentUserName(): String = userName

        /** The key the per-user flags are stored under: the session's user id. */
        fun currentUserKey(): String = userId

        /** The application of [context], under the names the screens reach it by. */
        @JvmStatic
        fun from(context: Context): BaseApplication = context.applicationContext as BaseApplication

        fun get(context: Context): BaseApplication = from(context)

        /** Setup runs in onCreate, before any screen; this only hands the application back. */
        fun initialize(context: Context): BaseApplication = from(context)

        /** The session's info messages source, as the graph built it (null before that). */
        fun getFeatureFlags(): FeatureFlags? = FeatureFlags.getInstance()

        /** A session refresh restarts the session's timeout, as a resumed screen does. */
        fun refreshMasSession(context: Context) = from(context).restartSessionTimer()

        /**
         * Does nothing while logged out.
         */
        fun refreshFeatures(context: Context) {
            if (appConfig != null) {
                (getComponentFrom(context) as AppComponent).featureConfig()
            }
        }

        /**
         * The application context must be a BaseApplication, otherwise the cast throws.
         */
        @JvmStatic
        fun getComponentFrom(context: Context): AppComponent =
            (context.applicationContext as BaseApplication).component

        /**
         * Server date 10:00:00 with 90000 ms elapsed since startTime gives 10:01:30. Without a
         * session (or its server time) the local calendar time is used instead.
         */
        @JvmStatic
        fun now(): Date {
            val serverTime = appConfig?.serverTime
            val date = if (serverTime != null) {
                // Server time plus the time elapsed since it was received
                val offset = SystemClock.elapsedRealtime() - startTime
                Date(serverTime.time + offset)
            } else TimeHelper.getCalendar().time
            return date
        }

        /**
         * Needs secureStorageRepository, which is assigned in onCreate. Calling this earlier
         * throws.
         */
        fun saveAccountExtras() {
            val repository = secureStorageRepository
            repository.secureStorage.save(repository.keyChain, repository.extrasFlow.value)
        }

        /**
         * A null or empty id returns null without touching storage. Extras already loaded are
         * reused, and loading happens only when none are loaded yet. An account number is one key
         * with or without its blanks: the overview's rows give it grouped, the cash accounts by digits.
         */
        fun getAccountExtra(accountId: String?): AccountExtra? {
            var extra: AccountExtra? = null
            if (!TextUtils.isEmpty(accountId)) {
                val extras = secureStorageRepository.extrasFlow.value
                    ?: secureStorageRepository.loadAccountExtras()
                extra = extras.find(accountId?.filterNot(Char::isWhitespace))
            }
            return extra
        }

        fun accountExtraFor(account: SebAccount?): AccountExtra? = getAccountExtra(sebAccountId(account))

        /** [accountExtraFor] under the name the account screens call it by. */
        fun getAccountExtra(account: SebAccount?): AccountExtra? = accountExtraFor(account)

        fun tinkAccountId(account: TinkifiedAccount): String = account.id.value

        /** An aggregated account's extras are keyed by its Tink id. */
        fun sebAccountId(account: TinkifiedAccount): String = tinkAccountId(account)

        /**
         * A null account and an empty id both become "", which getAccountExtra treats as no match.
         */
        fun sebAccountId(account: SebAccount?): String =
            account?.accountId?.takeIf { it.isNotEmpty() } ?: ""

        /**
         * Created lazily from the session component and cached on the application. Logout nulls
         * the cache, so the next call builds from a fresh session component.
         */
        fun accountUseCases(context: Context): AccountUseCases {
            val application = context.applicationContext as BaseApplication
            var useCases = application.accountUseCases
            if (useCases == null) {
                useCases = sessionComponent(context).accountUseCases()
                application.accountUseCases = useCases
            }
            return useCases
        }

        /** The app graph and the session's account use cases, as the P27 all-transactions screen asks them. */
        fun coreComponent(context: Context): AppServices = getComponentFrom(context)

        fun accountsDataComponent(context: Context): AccountUseCases = accountUseCases(context)

        fun accountsComponent(context: Context): AccountUseCases = accountUseCases(context)

        /** The expenses screen's names: its Tink (analytics) use cases are the domain component's, its accounts the account use cases. */
        fun analyticsSubcomponentFrom(context: Context): DomainComponent = domainUseCases(context)

        fun accountsComponentFrom(context: Context): AccountUseCases = accountUseCases(context)

        fun dataComponent(context: Context): AccountUseCases = accountUseCases(context)

        /** The payment screens' signing use cases (the only ones their interactor lacks from the app graph). */
        fun signingComponent(context: Context): SigningUseCases = signingUseCases(context)

        fun networkComponent(context: Context): SigningUseCases = signingUseCases(context)

        fun appGraph(context: Context): AppGraph = (context.applicationContext as BaseApplication).appGraph()

        /** The names the payment, receipt and upcoming transactions screens call the components by. */
        fun getDataComponent(context: Context): AccountUseCases = dataComponent(context)

        /** Builds the session's account use cases anew (the loans overview caches them as [BaseApplication.dataComponent]). */
        fun getDataComponentBuilder(context: Context) = DataComponentBuilder { sessionComponent(context).accountUseCases() }

        fun getNetworkComponent(context: Context): SigningUseCases = networkComponent(context)

        fun getAppGraph(context: Context): AppGraph = appGraph(context)

        fun paymentUseCases(context: Context): PaymentUseCases {
            val application = context.applicationContext as BaseApplication
            var useCases = application.paymentUseCases
            if (useCases == null) {
                useCases = sessionComponent(context).paymentUseCases()
                application.paymentUseCases = useCases
            }
            return useCases
        }

        fun signingUseCases(context: Context): SigningUseCases {
            val application = context.applicationContext as BaseApplication
            var useCases = application.signingUseCases
            if (useCases == null) {
                useCases = sessionComponent(context).signingUseCases()
                application.signingUseCases = useCases
            }
            return useCases
        }

        fun domainUseCases(context: Context): DomainComponent {
            val application = context.applicationContext as BaseApplication
            var useCases = application.domainComponent
            if (useCases == null) {
                useCases = sessionComponent(context).domainUseCases()
                application.domainComponent = useCases
            }
            return useCases
        }

        /**
         * The session's domain component (tink, aggregation and account use cases), as above.
         */
        @JvmStatic
        fun getLocalComponent(context: Context): DomainComponent = domainUseCases(context)

        fun localComponent(context: Context): DomainComponent = domainUseCases(context)

        fun domainComponent(context: Context): DomainComponent = domainUseCases(context)

        fun getDomainComponent(context: Context): DomainComponent = domainUseCases(context)

        /** The Tink use cases (credentials, migrations, connected providers) are the domain component's. */
        fun tinkComponent(context: Context): DomainComponent = domainUseCases(context)

        fun getTinkComponentFrom(context: Context): DomainComponent = domainUseCases(context)

        fun getAppUiComponent(context: Context): DomainComponent = domainUseCases(context)

        fun getAccountUseCases(context: Context): AccountUseCases = accountUseCases(context)

        /** The features' component, as the application hands it out. */
        fun featureComponent(context: Context): FeatureComponent = (context.applicationContext as FeatureHost).createCardComponent()

        /**
         * Created on demand and reused until logout sets appComponent2 to null. Every
         * session-scoped use case above comes from it.
         */
        fun sessionComponent(context: Context): SessionComponent {
            val application = context.applicationContext as BaseApplication
            var sessionComponent = application.appComponent2
            if (sessionComponent == null) {
                sessionComponent = application.component.sessionComponent()
                application.appComponent2 = sessionComponent
            }
            return sessionComponent
        }

        /** The session component, as NotificationHandlerFragment asks it. */
        fun appComponent(context: Context): SessionComponent = sessionComponent(context)

        fun serverLocalDateTime(): LocalDateTime {
            val session = appConfig
            return session.serverTime.toLocalDateTime()
        }

        fun serverInstant(): Instant = DateTimeUtils.toInstant(serverLocalDateTime())

        /** The clock the update checks and "updated at" texts read: the server's time now. */
        fun timeProvider(): () -> Instant = { serverInstant() }

        /** The session's savings graph, which the savings and settings screens' providers take. */
        fun securityComponent(context: Context): app.di.SavingsFactory = (context.applicationContext as se.sollenia.savings.di.SavingsHostApplication).savingsComponent()

        fun getSecurityComponent(context: Context): app.di.SavingsFactory = securityComponent(context)

        val serverInstant: Instant
            get() = serverInstant()

        /** The app's shared environment state (null until first made). */
        val sharedState: EnvironmentInfo?
            get() = EnvironmentInfo.instance
    }

    /** The companion's accessors under the holder name some screens reach them by. */
    object BaseApplicationAccessors {
        fun getDataComponent(context: Context): AccountUseCases = dataComponent(context)

        /** The current session; null while logged out. */
        fun getMasSession(context: Context): Session? = appConfig
    }

    fun interface DataComponentBuilder {
        fun build(): AccountUseCases
    }

    lateinit var component: AppComponent

    var accountUseCases: AccountUseCases? = null
    /** [accountUseCases] under the name the loans overview caches the data component by. */
    var dataComponent: AccountUseCases? by this::accountUseCases
    var paymentUseCases: PaymentUseCases? = null
    var signingUseCases: SigningUseCases? = null
    var cardUseCases: CardUseCases? = null

    var domainComponent: DomainComponent? = null
    var appComponent2: SessionComponent? = null
    lateinit var commonComponent: CommonComponent
    lateinit var injector: BackendProvider
    override lateinit var masAdapter: MasAdapter

    lateinit var localeHelper: com.melsanor.apputils.common.util.LocaleHelper
    lateinit var sebPreferences: SebPreferences
    lateinit var localePrefs: LocalePrefs
    lateinit var engineeringPreferences: EngineeringPreferences
    lateinit var demoModePrefs: DemoModePrefs

    lateinit var featureController: FeatureController

    lateinit var engineeringSettingsHelper: LoginEnvironmentRepository

    lateinit var sessionRecorder: StampedLabel

    var mFiDeviceFileLogger: DeviceFileLogger? = null

    var loginDate: Date? = null

    var sessionSnapshot: SessionSnapshot? = null

    var sessionRestored = false

    /** The business registration flow under way; no flow in this app starts one, so it stays null. */
    var businessRegistrationMode: Any? = null

    val sessionCache = mutableMapOf<String, Any?>()

    var ignoreNextLock: Boolean = true

    /** Set when the first resumed activity starts the startup task; it stays set for the process. */
    var isRefreshingSession = false

    /** The running startup task: null before it starts and again once it has completed. */
    var sessionRefresher: StartupTask? = null

    /** The startup task has run to its end: intents are handled at once from now on. */
    val isInitialized: Boolean
        get() = isRefreshingSession && sessionRefresher == null

    val isAppFlowCompleted: Boolean
        get() = isInitialized

    /**
     * Starts Locked, and ActivityLockTracker moves it on foreground and background transitions.
     */
    var appLockState: AppLockState = AppLockState.Locked

    /**
     * Logged in or pending a company choice counts.
     */
    private val sessionRepository get() = injector.getSessionRepository() as SessionRepository

    val isLoggedIn: Boolean
        get() = sessionRepository.lockStates().value.let { it is LockState.LoggedIn || it is LockState.Pending }

    enum class AppLockState {
        Locked, Unlocked, Ignored, Aborting
    }

    final override fun getDependencies(): CommonComponent {
        return commonComponent
    }

    final override fun getLocaleHelperOverride() : com.melsanor.apputils.common.util.LocaleHelper {
        return localeHelper
    }

    final override fun getInjectorForApp() : BackendProvider {
        return injector
    }

    fun appGraph(): AppGraph = component

    /** The start follows an update: a stored release-notes version other than -1 (StartupTask's rule). */
    fun isAppUpdated(): Boolean = sebPreferences.releaseNotesShownVersionPref != -1

    /** Whether the database's native libraries loaded (CacheDatabase sets it). */
    @JvmField
    var databaseLibsLoaded = false

    /** Reloads the session's features (nothing while logged out), before a screen reads its flag. */
    fun refresh() = refreshFeatures(this)

    // AppDependencies, handed on to the graph.
    override fun getBuntDataRepository(): AppDelegate = component.appCoordinator()
    override fun getAttestDataRepository(): AttestDataRepository = component.attestDataRepositoryProvider.get()
    override fun getPreferences(): EngineeringPreferences = component.featureConfig()
    override fun getContext(): Context = component.contextProvider.get()
    override fun getAnalytics(): SessionSource = component.appLockManager()
    override fun getNavigationRouter(): LocalePrefs = component.localePrefsProvider.get()
    override fun getNavigationFactory(): DemoModePrefs = component.demoModePrefsProvider.get()

    /**
     * Counts started activities so that only whole-app foreground and background transitions
     * change the lock state.
     */
    inner class ActivityLockTracker : ActivityLifecycleCallbacks {

        var startedActivityCount = 0

        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {
            // Only the 0 to 1 transition counts. Ignored lets one return pass as Unlocked,
            // Unlocked becomes Locked, and other states stay as they are.
            if ((startedActivityCount++) == 0) {
                when (appLockState) {
                    AppLockState.Ignored -> appLockState = AppLockState.Unlocked
                    AppLockState.Unlocked -> appLockState = AppLockState.Locked
                    else -> {}
                }
            }
        }

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {
            // When the last started activity stops, the state always becomes Locked, whatever it
            // was.
            if (--startedActivityCount == 0) {
                appLockState = AppLockState.Locked
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }

    abstract val launchActivity: Class<out Activity>
    abstract val navigator: AppNavigator
    abstract fun onSessionReset()

    abstract fun scheduleTimeout(timeout: Duration)

    /**
     * Empties every cache of the current session component, if one exists, then releases the
     * app-level listener. The component itself is kept.
     */
    open fun releaseSessionComponents() {
        this.appComponent2?.let { sessionComponent ->
            sessionComponent.accountsCache().clear()
            sessionComponent.cardsCache().clear()
            sessionComponent.paymentsCache().clear()
            sessionComponent.transfersCache().clear()
            sessionComponent.savingsCache().clear()
            sessionComponent.loansCache().clear()
            sessionComponent.fundsCache().clear()
            sessionComponent.pensionsCache().clear()
            sessionComponent.insurancesCache().clear()
            sessionComponent.messagesCache().clear()
            sessionComponent.documentsCache().clear()
            sessionComponent.contactsCache().clear()
            sessionComponent.profileCache().clear()
            sessionComponent.notificationsCache().clear()
            sessionComponent.offersCache().clear()
            sessionComponent.tinkCache().clear()
        }
        val appComponent = getComponentFrom(this) as AppComponent
        appComponent.sessionListenerHolder().listener?.release()
        appComponent.sessionScopeCache().clear()
    }

    /**
     * May be null when external storage is unavailable.
     */
    final override fun getOfflineDirectory(): File? {
        return getExternalFilesDir("offline")
    }

    /**
     * Resetting startTime together with the new server time makes now() measure elapsed time from
     * this moment.
     */
    final override fun refreshSession(date: Date?) {
        startTime = SystemClock.elapsedRealtime()
        this.sessionRepository.setServerTime(date!!)
    }

    /** A server time read from a response restarts the elapsed-time base, as refreshSession does. */
    final override fun setServerTime(date: Date) = refreshSession(date)

    final override fun onSessionExpired() = logoutIfSessionInvalid()

    /** A resumed screen restarts the session timer. */
    final override fun resumeListener() = AppDelegate.ResumeListener { restartSessionTimer() }

    override fun onCreate() {
        super.onCreate()

        EnvironmentInfo.appContext = this
        ContextHolder.shared = ContextHolder(this)
        rn.TimberLog.log.i("Registering default exceptions handler")
        // Started before the graph is built, so failures during the rest of startup are handled.
        ExceptionHandlerThread(filesDir.absolutePath).start()
        this.component = AppComponent(CoreModule(14), AppModule(this), NetworkModule(), ServiceModule(11))

        this.commonComponent = component.commonComponent()

        // The first session component is built eagerly, so its use cases exist before any login.
        val appComponent = component.sessionComponent()

        accountUseCases = appComponent.accountUseCases()
        signingUseCases = appComponent.signingUseCases()
        cardUseCases = appComponent.cardUseCases()

        domainComponent = appComponent.domainUseCases()
        appComponent2 = appComponent

        // Inject the fields of this application
        component.injectApplication(this)
        // Requires component.injectApplication(this) above, which assigns demoModePrefs.
        DemoMode.preferences = demoModePrefs

        secureStorageRepository = (getComponentFrom(applicationContext) as AppComponent).getAppRepository()

        // Incremented once per process start.
        val counter = sebPreferences.numberOfAppLaunches + 1
        sebPreferences.numberOfAppLaunches = counter

        AppCompatDelegate.setDefaultNightMode(sebPreferences.getNightMode())

        // Remove all previously planted log trees
        synchronized(rn.TimberLog.trees) {
            rn.TimberLog.trees.clear()
            rn.TimberLog.treeArray = arrayOf()
        }

        // Log trees are planted only when engineering logging is on. File logging additionally
        // needs the debug_log preference.
        if (engineeringPreferences.isLoggingEnabled()) {
            rn.TimberLog.log.plant(StackTraceFormatter())

            if (sebPreferences.debugLog) {
                cacheDir.resolve("logs")
                // 2,000,000 bytes per file, a decimal value rather than 2 MiB.
                val maxFileSize = 2 * 1000000L
                check(maxFileSize >= 1L) { "The max file size must be >= 1" }
                rn.TimberLog.log.plant(
                    FileLoggingTree(
                        FileLoggingTree.DEFAULT_PREDICATE,
                        File(cacheDir, "log"),
                        "timber_log",
                        5,
                        maxFileSize,
                        2,
                        FileLoggingTree.SingleThreadExecutor()
                    )
                )
            }
        }

        // Analytics Service
        val prefs = engineeringPreferences
        val demoPrefs = demoModePrefs
        AnalyticsTracker.engineeringPreferences = prefs
        app.analytics.AnalyticsTracker.demoModePreferences = demoPrefs
        // Release builds use the release App Center id and ERROR Adobe logging. All other builds
        // use the debug id and DEBUG.
        val isRelease = BuildConfigUtil.isRelease
        val appCenterId = this.getString(
            if (isRelease) R.string.app_center_id_release
            else R.string.app_center_id_debug
        )
        AppCenter.start(
            this, appCenterId, Analytics::class.java, Crashes::class.java
        )

        // ADOBE
        UpdateTargetKeyValueHandler.engineeringPreferences = prefs
        UpdateTargetKeyValueHandler.demoModePreferences = demoPrefs
        // MobileCore needs the application before it is configured or extensions are registered.
        MobileCore.setApplication(this)

        MobileCore.configureWithAppID(getString(R.string.adobe_env_file_id))

        val logLevel: LoggingMode = if (isRelease) LoggingMode.ERROR else LoggingMode.DEBUG
        MobileCore.setLogLevel(logLevel)

        // The init thread exists only in debug and staging builds. Elsewhere initThread is left
        // unassigned.
        if (BuildConfigUtil.isDebug || BuildConfigUtil.isStaging) {
            val adobeExtension =
                AdobeInitThread(this.applicationContext)
            adobeExtension.start()

            UpdateTargetKeyValueHandler.initThread = adobeExtension
        }

        // Register extensions
        MobileCore.registerExtensions(listOf(IdentityExtension::class.java)) { }

        registerActivityLifecycleCallbacks(ActivityLockTracker())

        // Global architectural settings
        MasAdapter.isDemoMode = false

        // featureController is read from the injected field, so this must run after injection.
        Globals.appState = AppStateHolder.inst()
        Globals.contextProvider = AppContextProvider(component)
        Globals.featureController = featureController
        Globals.serviceRegistry = ServiceRegistry.inst()
        Globals.timeHelper = TimeHelper.inst()
        Globals.sessionHandler = GlobalSessionHandler()
        Globals.errorHandler = GlobalErrorHandler()

        // Shortcuts
        val shortcutManager = getSystemService(ShortcutManager::class.java)
        val shortcuts = ArrayList<ShortcutInfo>()

        val uriEmpty = Uri.EMPTY
        // Intent that opens the launch activity with the login shortcut action
        val intent: Intent
        run {
            val launchActivity = launchActivity
            // CLEAR_TOP reuses a launch activity already in the task instead of stacking another
            // one.
            intent = Intent("shortcut_action", uriEmpty, this, launchActivity)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("shortcut_action", ShortcutAction.Id.LOGIN.name)
        }

        val loginShortcut = ShortcutInfo.Builder(this, "log_in")
            .setShortLabel(getString(R.string.shortcut_login_label))
            .setIcon(Icon.createWithResource(this, R.mipmap.ic_shortcut_login))
            .setIntents(TaskStackBuilder.create(this).addNextIntentWithParentStack(intent).intents)
            .build()

        shortcuts.add(loginShortcut)

        shortcutManager.dynamicShortcuts = shortcuts

        // Loads threetenbp time-zone data, which serverLocalDateTime and serverInstant rely on.
        AndroidThreeTen.init(this)

        RxErrorUtils.setUpErrorHandler()
        registerComponentCallbacks(localeHelper)
        registerActivityLifecycleCallbacks(localeHelper)
        // A saved locale wins. The helper's value is used only when none is saved.
        val locale = localePrefs.locale ?: localeHelper.automaticallyPickedLocale
        localeHelper.applyLocale(locale)

        // Set up the injector's session repository
        val sessionInjector = injector
        val adapter = masAdapter
        val engineering = engineeringPreferences
        // Set before the collectors below start, because they reach the session manager through
        // the injector.
        sessionInjector.setSessionRepository(
            SessionRepository(EnvironmentInfo.getInstance(), engineering, adapter, sessionInjector))

        val scope = Dispatchers.Default
        // lockStates feeds SessionStateCollector, which does login and logout handling. Both
        // collectors run on Default for the whole process, since the scopes are never cancelled.
        CoroutineScope(scope).launch {
            sessionRepository.lockStates().collect(
                SessionStateCollector(
                    this@BaseApplication
                )
            )
        }
        CoroutineScope(scope).launch {
            sessionRepository.sessionStates().collect(
                LockStateCollector(
                    this@BaseApplication
                )
            )
        }
    }

    open fun clearSessionListener() {
        (getComponentFrom(this) as AppComponent).sessionListenerHolder().listener = null
    }

    /**
     * In demo mode without demo timeouts, the session is only reset and no timeout is scheduled.
     */
    final override fun restartSessionTimer() {
        if (DemoMode.isEnabled() && !engineeringPreferences.sessionTimeoutInDemoMode) {
            onSessionReset()
            return
        }
        onSessionReset()

        // Nothing is scheduled while appConfig is null, so callers must set the session first.
        appConfig?.let {
            // Short timeout for testing, the server's timeout when enabled, otherwise five minutes
            val length = if (engineeringPreferences.shortSessionTimeout)
                // A server timeout of 600 gives 10 minutes. A missing value falls back to 5
                // minutes.
                20.seconds else if (featureController.isServerSessionTimeoutEnabled()) it.sessionExpiry?.seconds ?: 5.minutes else 5.minutes
            scheduleTimeout(length)
        }
    }

    /**
     * Logs out when the current session is no longer valid.
     */
    final override fun logoutIfSessionInvalid() {
        // Logged-out and idle states are left alone, so repeated calls are harmless.
        if (isLoggedIn) {
            rn.TimberLog.log.d("Logged out due to invalid session")
            sessionRepository.logout(null, false)
        }
    }
}
