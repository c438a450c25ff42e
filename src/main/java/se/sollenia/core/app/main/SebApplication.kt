/*
 * Wires the app's dependency graph at startup and runs the local session timeout. onCreate builds
 * the app component first, then derives the notification and feature module components from it,
 * creates the timeout scope and applies the stored night mode; the lateinit fields are usable only
 * after that. scheduleTimeout launches a delayed logout in that scope and starts the activity
 * keep-alive, and onSessionReset cancels pending timeouts. When the session is released or its
 * listener cleared, the six repository components' listeners are notified or detached, and
 * tinkRepository is closed.
 */
package se.sollenia.core.app.main

import se.sollenia.accounts.di.AccountsHostApplication
import app.di.accounts.AccountsComponent
import android.os.SystemClock
import androidx.appcompat.app.AppCompatDelegate
import content.ContentHost
import contentmodule.ContentModuleHost
import app.di4.AppComponent
import app.common.viewmodel.AppDependencies
import appdi.AppGraph
import app.di4.AppModule
import app.di4.FeatureModuleProvider
import app.di4.SessionExceptionHandler
import domainsession.DomainSessionComponent
import domainsession.DomainSessionHost
import features.FeatureHost
import kotlin.math.max
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logout.LogoutReason
import app.lorvevia.navigation.AppNavigator
import app.di4.NotificationComponent
import component.TinkComponentHolder
import app.di.AppComponentImpl
import app.di.SavingsFactory
import se.sollenia.savings.di.SavingsHostApplication
import se.sollenia.lib.domain.session.di.SessionApplication
import se.sollenia.feature.tools.savingsgoal.di.SavingsGoalHostApplication
import se.sollenia.loans.di.LoansHostApplication

internal class SebApplication: BaseApplication(), AccountsHostApplication, ContentHost, ContentModuleHost, FeatureHost, TinkComponentHolder, DomainSessionHost, SavingsHostApplication, SessionApplication, SavingsGoalHostApplication, LoansHostApplication {
    override fun sessionComponent() = BaseApplication.sessionComponent(this)
    /**
     * Resolved from the app component's navigation provider on every read, so it needs onCreate to
     * have set appComponent.
     */
    override val navigator: AppNavigator
        get() = (appComponent as AppComponent).navigationProvider.get()
    lateinit var appComponent: AppGraph
    lateinit var notificationComponent: NotificationComponent
    lateinit var domainSessionComponent: FeatureModuleProvider

    /**
     * Parent of every timeout coroutine. onSessionReset cancels only its children, so the job
     * stays active for later timeouts.
     */
    lateinit var sessionTimeoutJob: Job
    lateinit var sessionTimeoutScope: CoroutineScope

    override fun onCreate() {
        super.onCreate()

        appComponent = AppComponent(
            AppModule(),
            component
        )

        notificationComponent = NotificationComponent((appComponent as AppComponent).self)
        domainSessionComponent = FeatureModuleProvider((appComponent as AppComponent).self)

        // A SupervisorJob keeps one failed timeout from cancelling the scope or other pending
        // timeouts. Their errors go to SessionExceptionHandler.
        sessionTimeoutJob = SupervisorJob()
        sessionTimeoutScope = CoroutineScope(Dispatchers.Default + sessionTimeoutJob + SessionExceptionHandler())

        // Apply the stored night mode setting
        AppCompatDelegate.setDefaultNightMode(sebPreferences.getNightMode())
    }

    override fun onSessionReset() {
        sessionTimeoutJob.children.forEach {
            it.cancel()
        }
    }

    override fun scheduleTimeout(sessionDuration: Duration) {
        sessionTimeoutScope.launch {
            // A positive duration waits at least 1 ms, so 500 microseconds (0 whole ms) still
            // waits 1 ms. A zero or negative duration triggers the logout at once.
            delay(if(sessionDuration.isPositive()) max(1L, sessionDuration.inWholeMilliseconds) else 0L)
            injector.getSessionRepository().triggerLogout(
                LogoutReason("Session timed out locally via session repository", null),
                true
            )
        }

        // elapsedRealtime is monotonic, so changes to the wall clock do not shift this timestamp.
        // Stamped before the keep-alive starts, so that only a touch after its start counts as one.
        ActivityTimer.lastActivityTime = SystemClock.elapsedRealtime()

        // Receives the unclamped whole milliseconds, which may be zero or negative, unlike the
        // delay above.
        ActivityTimer.startKeepAlive(sessionDuration.inWholeMilliseconds)
    }

    override val launchActivity = MainActivity::class.java

    /**
     * Runs the base release first, then tells each repository component's listener to release, and
     * closes tinkRepository last.
     */
    override fun releaseSessionComponents() {
        super.releaseSessionComponents()
        cleanableComponents.forEach {
            it.listener?.onRelease()
        }
        notificationComponent.tinkRepository().close()
    }

    /**
     * Unlike releaseSessionComponents, this detaches the listeners without calling onRelease;
     * tinkRepository is closed here as well.
     */
    override fun clearSessionListener() {
        super.clearSessionListener()
        cleanableComponents.forEach {
            it.listener = null
        }
        notificationComponent.tinkRepository().close()
    }

    override val componentNotification get() = notificationComponent

    override fun provideDomainSessionComponent(): DomainSessionComponent = domainSessionComponent

    override fun createLoginComponent(): SebRepositoryProvider = SebRepositoryProvider(this)
    override fun createSettingsComponent(): SebRepositoryProvider = SebRepositoryProvider(this)

    override fun createAccountComponent(): SebAppDependencies = SebAppDependencies(this)
    override fun createCardComponent(): SebAppDependencies = SebAppDependencies(this)

    /**
     * Each call builds a new SebAppDependencies, and appDependencies and the account and card
     * factories do the same.
     */
    override fun dependencies() = SebAppDependencies(this)
    override fun appDependencies() = dependencies()
    override fun getAppDependencies(): AppDependencies = this
    /**
     * Builds a fresh AccountsComponent on each call from the base component, the use cases, new
     * dependencies and the notification component.
     */
    override fun accountsComponent() = AccountsComponent(component, BaseApplication.accountUseCases(this), dependencies(), BaseApplication.domainUseCases(this), notificationComponent)

    override fun savingsComponent(): SavingsFactory = (sessionComponent(this) as AppComponentImpl).savingsComponent

    override fun sortTypeRepository() = (appComponent as AppComponent).savingsRepositoryProvider

    override fun getSebRepositoryProvider() = (appComponent as AppComponent).loansRepositoryProvider

    override fun component() = notificationComponent

    /** Set on a global backend error; cleared after the next successful response. */
    var hasGlobalError = false
        /**
         * Only onGlobalError sets it, and only clearState resets it.
         */
        private set

    override fun onGlobalError() {
        hasGlobalError = true
    }

    override fun clearState() {
        hasGlobalError = false
    }

    /**
     * Being a getter, each access calls get() on all six repository providers and builds a new
     * list.
     */
    private val cleanableComponents get() = listOf(
        (appComponent as AppComponent).accountsRepositoryProvider.get(),
        (appComponent as AppComponent).expensesRepositoryProvider.get(),
        (appComponent as AppComponent).loansRepositoryProvider.get(),
        (appComponent as AppComponent).paymentsRepositoryProvider.get(),
        (appComponent as AppComponent).savingsRepositoryProvider.get(),
        (appComponent as AppComponent).personalisedContentRepositoryProvider.get()
    )
}
