/*
 * Base activity that hosts screens in one fragment container, wires its dependencies from the app
 * component in onCreate and reacts to session and role state flows. onCreate must run first:
 * baseApplication, resumeHandler and fragmentContainer are set there and later read with !!. A
 * company list reaching RolePickCallback either picks a role itself or opens a picker. selectRole
 * then activates the role, after a payment products fetch when that feature is on. A later Active
 * role state calls onSessionReady while pendingIntent is set. showRootFragmentIfNeeded and
 * ensureSessionAndLaunch share the application's isRefreshingSession and sessionRefresher fields
 * and act on opposite values of the same condition.
 */
package se.sollenia.core.app.main

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.SpannableString
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.text.platform.BackendTripleResult
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.core.EnvironmentInfo
import backpress.BackPressHandler
import com.adobe.marketing.mobile.MobileCore
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.microsoft.appcenter.analytics.Analytics
import app.di.AppComponent
import app.AppDelegate
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.core.app.repositories.DatabaseManager
import app.dialog.MessageDialogFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import logout.LogoutReason
import model.Role
import materials.Session
import navigation.pushFragment
import component.TinkComponentHolder
import paymentsproducts.PaymentProducts
import app.cache.StartupTask as SessionRefresher
import resume.ResumeHandler
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.core.app.loggedout.SplashActivity
import se.sollenia.core.app.misc.CompanyPickerFragment
import se.sollenia.core.app.samsungpay.IdvActivity
import se.sollenia.lib.data.repositories.paymentsProducts.P27PaymentsProductsRepository
import se.sollenia.lib.domain.model.result.Result as DomainResult
import se.sollenia.lib.domain.payments.paymentsProducts.PaymentProductsUseCase
import se.sollenia.model.mas.adapter.ReferenceEndpoint
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.network.api.payments.products.PaymentsProductsApi
import se.sollenia.network.api.payments.products.PaymentsProductsNetwork
import se.sollenia.ungdom.R
import vl.RoleState
import vl.LockState as SessionState
import timber.log.Timber
import usecase.ActivateRoleUseCase
import usecase.GetSessionUseCase
import usecase.GetRoleUseCase
import usecase.GetSessionStateUseCase
import usecase.TriggerLogoutUseCase
import app.util.DemoMode
import analytics.SessionSource
import keyboard.hideKeyboard

abstract class AbstractBankActivity : LockableActivity() {
    /**
     * Null until the first selectRole call with payment products enabled; it is built only then,
     * so one collector serves all later fetches.
     */
    var paymentProductsUseCase: PaymentProductsUseCase? = null

    /**
     * The role from the latest selectRole call; the products collector activates this one rather
     * than the role it captured first.
     */
    private var selectedPaymentRole: Role? = null

    lateinit var triggerLogoutUseCase: TriggerLogoutUseCase

    var baseApplication: BaseApplication? = null

    var fragmentContainer: ViewGroup? = null

    /**
     * This activity's listener on the application's session refresher; ensureSessionAndLaunch adds
     * it at most once.
     */
    var lifecycleListener: SessionRefreshListener? = null

    /**
     * While non-null, a ready session or an Active role state leads to onSessionReady.
     */
    var pendingIntent: Intent? = null

    var launchIntent: Intent? = null

    var resumeHandler: ResumeHandler? = null

    /**
     * Saved in onSaveInstanceState and restored in onCreate, so a recreated activity does not
     * handle its launch intent again.
     */
    var intentHandled = false

    lateinit var getCurrentSession: GetSessionUseCase

    lateinit var getRole: GetRoleUseCase

    lateinit var activateRole: ActivateRoleUseCase

    lateinit var appCoordinator: AppDelegate

    lateinit var coreRepository: DatabaseManager

    /** The feature flags; payment products among them. */
    val featureConfig: EngineeringPreferences
        get() = engineeringPreferences

    /** The feature flags, as the engineering settings hold them. */
    val featureFlags: EngineeringPreferences
        get() = engineeringPreferences

    /** The session repository, as LockableActivity holds it. */
    val sessionRepository: SessionSource
        get() = appLockSource

    /**
     * Callback linked to the company list notifier in registerRoleObserver and unlinked in
     * onDestroy.
     */
    val oppositeRole: RolePickCallback = RolePickCallback()
    /**
     * Invalidating the menu makes onPrepareOptionsMenu run again after each back stack change.
     */
    val backStackListener: FragmentManager.OnBackStackChangedListener =
        FragmentManager.OnBackStackChangedListener { invalidateOptionsMenu() }

    /**
     * The fragment in the container or, failing that, the one tagged as root; null when neither
     * exists.
     */
    val currentFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.fragment_container) ?: findRootFragment()

    // Only acts while a session refresh has been flagged but no refresher exists yet
    fun showRootFragmentIfNeeded() {
        // Both flags live on the application, so all activities of this type see the same refresh
        // state; requires onCreate to have set baseApplication.
        val app = baseApplication!!
        if (app.isRefreshingSession && app.sessionRefresher == null) {
            if (baseApplication!!.isLoggedIn) {
                if (EnvironmentInfo.instance == null) {
                    EnvironmentInfo.instance = EnvironmentInfo(checkNotNull(EnvironmentInfo.appContext))
                }
                // A subclass that needs login gets its own root fragment, which createRootFragment
                // must supply.
                if (requiresLogin()) {
                    commitRootFragment()
                }
                // A waiting intent is acted on once the logged-in root is in place.
                if (pendingIntent != null) {
                    preferences
                    onSessionReady()
                }
            } else {
                // show root if there isn't a root added already, or the subclass allows replacing it
                val fragment = findRootFragment()
                // With the default isFragmentAllowed returning false, an existing root fragment is
                // kept and only a missing one is added.
                if (fragment == null || isFragmentAllowed(fragment)) {
                    val rootFragment = createDefaultFragment()

                    val transition = if (currentFragment != null) {
                        // There is an existing fragment, slide in the root fragment from the bottom
                        R.anim.slide_up_long
                    } else {
                        // No other fragment has been added yet, no animation
                        0
                    }

                    // Replace rather than add, so any fragment in the container goes; only the
                    // enter animation is set.
                    supportFragmentManager
                        .beginTransaction()
                        .setCustomAnimations(transition, 0, 0, 0)
                        .replace(R.id.fragment_container, rootFragment, getString(R.string.fragment_tag_root))
                        .commit()
                }
            }
        }
    }

    /**
     * createRootFragment returns null by default, so the !! below throws unless the subclass
     * overrides it; the root tag lets findRootFragment find the result later.
     */
    fun commitRootFragment() {
        val content = createRootFragment()
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, content!!, getString(R.string.fragment_tag_root))
            .commit()
    }

    open fun registerRoleObserver() {
        masAdapter.companyListNotifier.linkOpposite(oppositeRole, true)
    }

    open fun unregisterRoleObserver() {
        masAdapter.companyListNotifier.unlink()
    }

    /**
     * Looks the fragment up by the shared root tag both replace calls use.
     */
    fun findRootFragment(): Fragment? = supportFragmentManager.findFragmentByTag(getString(R.string.fragment_tag_root))

    final override fun showMessage(message: String) {
        // A positive Snackbar duration is milliseconds, so the message shows for four seconds;
        // fragmentContainer is set in onCreate.
        Snackbar.make(fragmentContainer!!, message, 4000).show()
    }

    /**
     * Handles the intent that started this activity, or the result data of request code 2.
     *
     * @param intent The intent to handle
     */
    open fun handleIntent(intent: Intent?) {
    }

    /** What the app goes on with once logged in (a login's waiting action): handled as an intent to this activity. */
    override fun startActivityForIntent(intent: Intent?) = handleIntent(intent)

    /**
     * Without payment products the role is activated at once with false; otherwise activation
     * waits for the fetch result in observeOnPaymentProducts.
     */
    fun selectRole(role: Role) {
        if (featureConfig.isPaymentProductsEnabled()) {
            selectedPaymentRole = role
            if (paymentProductsUseCase == null) {
                // The API is created from the app component's network factory and the repository
                // runs on Dispatchers.IO.
                val api = (BaseApplication.getComponentFrom(applicationContext) as AppComponent)
                    .networkComponent()
                    .apiFactory()
                    .create(PaymentsProductsApi::class.java)
                paymentProductsUseCase =
                    PaymentProductsUseCase(
                        P27PaymentsProductsRepository(PaymentsProductsNetwork(api)),
                        Dispatchers.IO
                    )
                observeOnPaymentProducts(role)
            }
            // Each call fetches again for the role's organization id; the single collector
            // receives every result.
            paymentProductsUseCase?.fetch(role.organization.id)
        } else {
            activateRole(role, false)
        }
    }

    /**
     * Collects on the lifecycle's coroutine scope, so collection stops when the activity is
     * destroyed.
     */
    private fun observeOnPaymentProducts(role: Role) {
        lifecycle.coroutineScope.launch {
            paymentProductsUseCase?.paymentProducts?.collect {
                // Success activates the latest selected role with whether the organization has
                // payment products, e.g. true when the list holds any.
                if (it is DomainResult.Success) {
                    (it.data as PaymentProducts).let { paymentsProductList ->
                        activateRole(
                            selectedPaymentRole ?: role,
                            paymentsProductList.hasPaymentProducts
                        )
                    }
                }
                // An error shows a generic login error dialog and then logs out with the activity
                // finished.
                if (it is DomainResult.Error) {
                    MessageDialogFragment.newInstance(
                        getString(R.string.authentication_login_error_generic_title),
                        getString(R.string.authentication_login_error_generic_body),
                        null
                    )
                        .showForActivity(this@AbstractBankActivity, "")
                    handleError(
                        LogoutReason.genericError(null),
                        true
                    )
                }
            }
        }
    }

    /**
     * Called once the session is ready and an intent is pending.
     */
    open fun onSessionReady() {
    }

    /** Opens the add-payment screen, revealed from [view]; the main activity does it. */
    open fun launchAddTask(view: View, index: Int, translateToLeft: Boolean) {}

    /** The overview's new payment action, under the navigator's name. */
    override fun openNewPayment(button: View, index: Int, translateToLeft: Boolean) = launchAddTask(button, index, translateToLeft)

    /** A screen's view changed, with the toolbar elevation and shadow it wants; an activity with a toolbar to adjust overrides it. */
    open fun onViewChanged(view: View?, toolbarElevation: Int, showToolbarShadow: Boolean) {}

    /** Shows the demo indicator while demo mode is on. */
    fun updateDemoMode(enabled: Boolean) = setDemoIndicatorVisible(enabled)

    /** Hands the adapter's waiting events on to their listeners. */
    fun dispatchEvents() = masAdapter.dispatchEvents()

    /**
     * The fragment reported to LockableActivity is whichever currentFragment resolves, including
     * the root fallback.
     */
    override fun getContentFragment(): Fragment? = currentFragment

    /**
     * Default false keeps an existing root fragment; subclasses return true for roots they let
     * showRootFragmentIfNeeded replace.
     */
    open fun isFragmentAllowed(fragment: Fragment): Boolean = false

    fun handleError(
        reason: LogoutReason,
        finish: Boolean
    ) {
        // The logout always runs first; the activity is finished only when finish is true.
        logout(reason, finish)
        if (finish) {
            finishNow()
        }
    }

    /**
     * Must be overridden by every subclass indicating if they need login.
     */
    abstract fun requiresLogin(): Boolean

    /**
     * The outer condition is the negation of the one in showRootFragmentIfNeeded, so at most one
     * of the two acts for a given state.
     */
    fun ensureSessionAndLaunch() {
        val app = baseApplication!!
        // Passing means either no refresh is flagged, or a refresher already exists; either way a
        // refresher exists after the next block, so the !! further down holds.
        if (!(app.isRefreshingSession && app.sessionRefresher == null)) {
            // Start a session refresh if none is running
            if (!app.isRefreshingSession) {
                // The flag, refresher and application listener are set together so other
                // activities see a running refresh and only attach their own listeners.
                app.isRefreshingSession = true
                val refresher = SessionRefresher(app)
                app.sessionRefresher = refresher
                refresher.listeners.add(ApplicationSessionListener(app))
            }
            if (lifecycleListener == null) {
                lifecycleListener = SessionRefreshListener(this)
                app.sessionRefresher!!
                    .listeners
                    .add(
                        lifecycleListener!!
                    )
            }
        }

        // Posting delays the splash start until the current call has returned.
        if (shouldShowSplash()) {
            val launch = Intent(this, SplashActivity::class.java)
            Handler().post { startActivity(launch) }
        }
    }

    /**
     * Only used when requiresLogin is true; see commitRootFragment.
     */
    open fun createRootFragment(): Fragment? {
        return null
    }

    abstract fun createDefaultFragment(): Fragment

    /**
     * Default reaction to a session refresh; subclasses override to stay open.
     */
    open fun onSessionRefresh() {
        finishNow()
    }

    /**
     * The menu is rebuilt first so the logout item matches the new session before finishNow runs.
     */
    open fun onSessionChanged(session: Session) {
        invalidateOptionsMenu()
        if (EnvironmentInfo.instance == null) {
            EnvironmentInfo.instance = EnvironmentInfo(checkNotNull(EnvironmentInfo.appContext))
        }
        finishNow()
    }

    /**
     * When true, ensureSessionAndLaunch also starts SplashActivity.
     */
    open fun shouldShowSplash(): Boolean = false

    fun popFragment() {
        supportFragmentManager.popBackStack()
    }

    /**
     * Only request code 2 is handled here; other results go to super alone.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2) {
            // The lock state is set to Ignored before the returned data is handled.
            baseApplication!!.appLockState = BaseApplication.AppLockState.Ignored
            handleIntent(data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs first; the assignments below fill fields that the rest of onCreate
        // and the collectors read.
        super.onCreate(savedInstanceState)

        // Dependencies from the app and notifications components
        val component = BaseApplication.getComponentFrom(applicationContext) as AppComponent
        val notificationsComponent = (application as TinkComponentHolder).component()
        // checkNotNull throws IllegalStateException, so a missing dependency fails the activity
        // during creation.
        preferences = checkNotNull(component.getSebPreferences())
        engineeringPreferences = checkNotNull(component.getEngineeringPreferences())
        checkNotNull(component.appLockManager())
        masAdapter = checkNotNull(component.getMasAdapter())
        appCoordinator = checkNotNull(component.appCoordinator())
        getSession = GetSessionUseCase(checkNotNull(component.getConnectivityMonitor()))
        getSessionState = GetSessionStateUseCase(checkNotNull(component.getConnectivityMonitor()))
        triggerLogout = TriggerLogoutUseCase(checkNotNull(component.getConnectivityMonitor()))
        appLockSource = checkNotNull(component.getConnectivityMonitor())
        coreRepository = checkNotNull(component.coreRepository())
        checkNotNull(component.featureToggles())
        checkNotNull(component.getDispatcherProvider())
        checkNotNull(notificationsComponent.pushNotificationsRepository())
        checkNotNull(component.networkMonitor())
        checkNotNull(notificationsComponent.pushMessagingManager())
        checkNotNull(notificationsComponent.notificationManager())
        getCurrentSession = GetSessionUseCase(checkNotNull(component.getConnectivityMonitor()))
        getRole = GetRoleUseCase(checkNotNull(component.getConnectivityMonitor()))
        activateRole = ActivateRoleUseCase(checkNotNull(component.getConnectivityMonitor()))
        triggerLogoutUseCase = TriggerLogoutUseCase(checkNotNull(component.getConnectivityMonitor()))

        // Set before any handler below can need them; onResume reads resumeHandler with !!.
        resumeHandler = ResumeHandler(this)
        fragmentContainer = findViewById(R.id.fragment_container)
        // Must precede showRootFragmentIfNeeded, which reads baseApplication with !!.
        baseApplication = application as BaseApplication

        // Linked before the root fragment is shown, so a company list can reach the callback
        // early.
        registerRoleObserver()

        // only do this if there isn't already a restored fragment.
        if (currentFragment == null) {
            // A restored fragment means the system recreated the screen, so the root step and the
            // settings check are skipped.
            showRootFragmentIfNeeded()
            // The global setting reads 1 when the developer option that destroys each activity on
            // leaving it is on; the dialog leads to developer settings.
            if (Settings.Global.getInt(
                    baseApplication!!.applicationContext.contentResolver,
                    "always_finish_activities",
                    0
                ) == 1
            ) {
                MaterialAlertDialogBuilder(this, R.style.Theme_Dialog_Alert)
                    .setPositiveButton(R.string.error_not_supported_dev_setting_dialog_settings_button) { _, _ ->
                        startActivity(Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS))
                    }
                    .setNegativeButton(R.string.common_action_cancel) { _, _ -> }
                    .setCancelable(false)
                    .setTitle(R.string.error_not_supported_dev_setting_dialog_title)
                    .setMessage(R.string.error_not_supported_dev_setting_dialog_body)
                    .create()
                    .show()
                // The warning is also sent as an analytics event with no extra data.
                AnalyticsTracker.trackEvent("DEVELOPERS_OPTIONS_ENABLED_WARNING", null, emptyMap())
            }
        } else {
            // With a restored fragment, the menu is still refreshed once as a back stack change
            // would do.
            backStackListener.onBackStackChanged()
        }

        // Added after the first fragment transaction and removed again in onDestroy.
        supportFragmentManager.addOnBackStackChangedListener(backStackListener)
        // False on a fresh start; true only if a saved bundle stored true.
        intentHandled = (
            (savedInstanceState != null) &&
                savedInstanceState.getBoolean(BUNDLE_KEY_INTENT_HANDLED)
            )
        // An intent relaunched from recents is skipped, as is one already handled before
        // recreation.
        if (!intentHandled && (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {
            handleIntent(intent)
        }

        // Collected while at least CREATED, so session changes are seen even when the activity is
        // in the background.
        lifecycleScope.launch {
            this@AbstractBankActivity
                .getSessionState()
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect { state ->
                    when (state) {
                        is SessionState.LoggedIn -> onSessionChanged(state.session)
                        is SessionState.LoggedOut -> {
                            // Without remember role, logging out empties the remembered role id.
                            if (!preferences.isRememberRoleEnabled()) {
                                preferences.setRememberedRoleId("")
                            }
                            invalidateOptionsMenu()
                            finishNow()
                            this@AbstractBankActivity
                                .sessionRepository
                                .resetSessionState()
                            // The empty title goes through the final setTitle override as a
                            // SpannableString.
                            title = ""
                        }
                        else -> {}
                    }
                }
        }

        // Uses the default minimum state of flowWithLifecycle, STARTED, so role changes are seen
        // only while visible.
        lifecycleScope.launch {
            this@AbstractBankActivity
                .getRole()
                .flowWithLifecycle(lifecycle)
                .collect { state ->
                    when (state) {
                        is RoleState.Failed -> finishNow()
                        is RoleState.Active -> {
                            // onSessionReady runs only with a waiting intent and a selected role
                            // in the current session; otherwise an Active state changes nothing
                            // here.
                            if (pendingIntent != null) {
                                if (this@AbstractBankActivity
                                        .getCurrentSession()
                                        ?.selectedRole != null
                                ) {
                                    onSessionReady()
                                }
                            }
                        }
                        RoleState.None -> {}
                        else -> {}
                    }
                }
        }
    }

    /**
     * Stores the flag read back in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(BUNDLE_KEY_INTENT_HANDLED, intentHandled)
    }

    /**
     * Final, so every subclass shows the same home menu.
     */
    final override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.home_menu, menu)

        return true
    }

    /**
     * Before onCreate sets baseApplication the logout item is kept; afterwards it is removed only
     * while logged out.
     */
    final override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val app = baseApplication
        if (app != null && !app.isLoggedIn) {
            menu.removeItem(R.id.menu_logout)
        }
        return true
    }

    /**
     * Receives company lists from the notifier; first holds the role list, second an error, third
     * a role.
     */
    inner class RolePickCallback : ReferenceEndpoint() {
        /** The activity whose role pick this is (MultiDialogClickHandler kind 6 opens the picker on it). */
        val activity: AbstractBankActivity get() = this@AbstractBankActivity
        /**
         * Handles the result of a role pick.
         */
        override fun onCompanyListReceived(companyList: BackendTripleResult?) {
            // An error in companyList.second ends handling here, and the role list is not looked at.
            val exception: MasError? = companyList!!.second as MasError?
            if (exception != null) {
                Timber.i("Invalid role picked")

                (companyList.third as Role?)?.let { role ->
                    if (!DemoMode.isEnabled()) {
                        // If the company list carries a role, its organization id is stored as the
                        // selected one, except in demo mode.
                        this@AbstractBankActivity.preferences.setSelectedRoleId(role.organization.id)
                    }
                    // With a role in the error result, the error is shown once with no button
                    // action.
                    this@AbstractBankActivity.showErrorDialog(null, exception, null)
                    Timber.i("Last one was accepted")
                }
                    ?: run {
                        // Without a role, the stored selected id is emptied outside demo mode, and
                        // the dialog's button recreates the activity so a role is picked again.
                        if (!DemoMode.isEnabled()) {
                            this@AbstractBankActivity.preferences.setSelectedRoleId("")
                        }
                        Timber.i("Force repick role")
                        this@AbstractBankActivity.showErrorDialog(null, exception) { _, _ ->
                            recreate()
                            Unit
                        }
                    }
                return
            }
            // On IdvActivity no role is picked automatically; the picker always opens.
            val roles = companyList.first as List<Role>?
            val isAuthorizing = this@AbstractBankActivity is IdvActivity
            if (!isAuthorizing && roles != null) {
                // A single role is taken without asking.
                if (roles.size == 1) {
                    this@AbstractBankActivity.selectRole(roles[0])
                    return
                }

                // Prefer the role that was selected last time
                roles.forEach { role ->
                    if (this@AbstractBankActivity.preferences.isSelectedRoleId(role.organization.id)) {
                        this@AbstractBankActivity.selectRole(role)
                        return
                    }
                }
            }

            // The picker reports through migrationErrorListener and shows the company picker title
            // if it has none.
            this@AbstractBankActivity.pushFragment(
                newFragment = CompanyPickerFragment.Factory.newPickInstance(
                    listener = this@AbstractBankActivity.migrationErrorListener
                ),
                fallbackTitle = R.string.company_picker_title,
                enterTransition = 2
            )
        }
    }

    /**
     * Up is offered to a BackPressHandler fragment first; when it does not consume it, back runs
     * only with entries on the back stack, yet the item always counts as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                (currentFragment as? BackPressHandler)?.run {
                    if (onUpPressed()) return true
                }
                if (supportFragmentManager.backStackEntryCount > 0) {
                    hideKeyboard(this@AbstractBankActivity)
                    onBackPressed()
                }
                return true
            }

            R.id.menu_logout -> {
                // false is passed on, as in requestLogout; only the reason text differs.
                triggerLogoutUseCase(LogoutReason("Logged out from toolbar action", null), false)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /** What the toolbars' logout icon does: logs out at once. */
    fun requestLogout() {
        triggerLogoutUseCase(LogoutReason("Logged out via main toolbar navigation action", null), false)
    }

    /** Shows the login sheet over this screen (the demo mode exit, MultiDialogClickHandler 14); what the flag asks does not show from that one caller, so it is not read. */
    fun showLogin(flag: Boolean) = se.sollenia.core.app.authentication.loginsheet.LoginSheetHelper.show(this, null)

    /**
     * The analytics libraries are paused before the activity's own pause.
     */
    override fun onPause() {
        MobileCore.lifecyclePause()
        Analytics.pause()
        super.onPause()
    }

    override fun onResume() {
        // Needs onCreate to have set resumeHandler; the analytics libraries resume before
        // super.onResume.
        resumeHandler!!.onResume()
        MobileCore.lifecycleStart(null)
        Analytics.resume()
        super.onResume()
    }

    /**
     * Final, so every title set on these activities is wrapped as a SpannableString.
     */
    final override fun setTitle(title: CharSequence) = super.setTitle(SpannableString(title))

    companion object {
        const val DEFAULT_FLAG2: Int = 0
        // Key for intentHandled in the saved state bundle.
        private const val BUNDLE_KEY_INTENT_HANDLED = "intentHandled"
    }

    override fun onDestroy() {
        // The listener goes before super.onDestroy; the role observer registered in onCreate is
        // unlinked last.
        supportFragmentManager.removeOnBackStackChangedListener(backStackListener)
        super.onDestroy()
        // As on logout, the remembered role id is emptied unless remember role is on.
        if (!preferences.isRememberRoleEnabled()) {
            preferences.setRememberedRoleId("")
        }
        unregisterRoleObserver()
    }
}
