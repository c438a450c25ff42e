package se.sollenia.core.app.main

import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import se.sollenia.core.app.util.accountimage.AccountImageProviderFragment
import androidx.lifecycle.lifecycleScope
import dialogs.showMessageDialogWithDefaults
import engineering.EngineeringSettings
import fragments.openFragment
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.lorvevia.navigation.BottomNavDestination
import app.task.TaskRunnable
import org.threeten.bp.Month
import se.sollenia.accounts.AccountsTabFragment
import se.sollenia.accounts.details.account.p27.mvp.accountdetails.AccountDetailsNavigator
import se.sollenia.accounts.payments.details.tosend.privat.PrivateSendFragment
import se.sollenia.common.ui.extensions.isMotionEnabled
import se.sollenia.common.util.MotionListener
import se.sollenia.core.app.payment.add.AddPaymentActivity
import se.sollenia.feature.tools.settings.SettingsFragment
import se.sollenia.feature.tools.settings.compose.SettingsComposeFragment
import se.sollenia.login.carousel.LoginFragment
import se.sollenia.core.app.authentication.loginsheet.LoginSheetHelper
import se.sollenia.common.deeplinking.waitingactions.CardAction
import se.sollenia.core.data.AccountExtra
import se.sollenia.lib.domain.model.accounts.AccountTransaction
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.model.tink.TinkCredential
import se.sollenia.quicktransfer.accounts.P27QuickTransferPickerItem
import se.sollenia.lib.domain.model.result.dataOrNull
import se.sollenia.core.app.aggregation.settings.account.ExternalAccountSettingsActivity
import component.TinkComponentHolder
import se.sollenia.ungdom.R
import materials.Session as AppConfig
import tracking.trackEvent

class MainActivity : AbstractBankActivity(), AccountDetailsNavigator {

    private var addPaymentLaunched = false

    private var motionListener: MotionListener? = null

    @Inject
    lateinit var intentHandler: IntentHandler

    private val oppositeObserver = RolePickCallback()

    @JvmField val handler = Handler(Looper.getMainLooper())

    override val layoutResId get() = R.layout.main_activity

    override fun registerRoleObserver() {
        super.registerRoleObserver()
        // The extra observer is added after, and removed alongside, the base-class observers.
        masAdapter.navigator.setActivityListener(oppositeObserver)
    }

    override fun unregisterRoleObserver() {
        super.unregisterRoleObserver()
        masAdapter.navigator.setActivityListener(null)
    }

    override fun navigateTo(bottomNavDestination: BottomNavDestination) {
        LoggedInFragment.forcedTabFlow.value = bottomNavDestination
    }

    // The accounts screens' navigation (AccountDetailsNavigator), in AccountDetailsNavigation.kt.
    override fun openCardList() = navigateTo(BottomNavDestination.AccountsTab.INSTANCE)
    override fun openSupport() = navigateTo(BottomNavDestination.ContactTab.INSTANCE)
    override fun openHome() = navigateTo(BottomNavDestination.AccountsTab.INSTANCE)
    override fun openUrl(url: String) = startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)))
    // An account read from another bank has no details of its own here: it opens its settings.
    override fun openAccountDetails(account: TinkifiedAccount) =
        if (account is TinkifiedAccount.Aggregated) openAccountSettings(account) else showAccountDetails(account)
    override fun openAccountTransfer(account: TinkifiedAccount) = showQuickTransfer()
    override fun openQuickTransfer(account: P27QuickTransferPickerItem.Account) = showQuickTransfer()
    override fun openTransferList(accounts: java.util.ArrayList<*>, account: TinkifiedAccount) = showQuickTransfer()
    override fun openAccountHistory(account: TinkifiedAccount) = showAccountHistory(account)
    override fun openTransactionDetails(account: TinkifiedAccount, transaction: AccountTransaction.Booked, showTransferButton: Boolean) =
        showTransactionDetails(account, transaction)
    override fun openBankgiroPayment(transaction: AccountTransaction.Booked.Bankgiro, accountId: String) = showBankgiroDetails(transaction)
    /** The settings of an account read from another bank (as the aggregator holds it), else the account's information. */
    override fun openAccountSettings(account: TinkifiedAccount) {
        val tinkAccount = BaseApplication.domainUseCases(application).getTinkRepository().observeAccounts(false).value
            .dataOrNull()?.find { it.id == account.id.value }
        if (tinkAccount != null) startActivity(ExternalAccountSettingsActivity.newIntent(this, tinkAccount)) else showAccountInfo(account)
    }
    override fun openAccountStatus(account: TinkifiedAccount, showCloseButton: Boolean) = showAccountInfo(account)
    override fun openAccountExtra(account: TinkifiedAccount, accountExtra: AccountExtra) = showAccountInfo(account)
    override fun openRenameDialog(oldName: String, newName: String) = showRenameDialog()
    override fun openTinkCredential(credential: TinkCredential) = navigateTo(BottomNavDestination.SavingsTab.INSTANCE)
    override fun openCardServices(account: TinkifiedAccount, services: CardAction.CardServices) = showCardServices(account, services)
    override fun openCreditCard(account: TinkifiedAccount.Internal.Account) = showAccountDetails(account)
    override fun openCreditDetails(creditCard: TinkifiedAccount.Internal.Account) = showAccountDetails(creditCard)

    override fun handleIntent(intent: Intent?) {
        if (intent == null) return

        val isWaitingActionIntent = intent.getBundleExtra("waiting_action") != null
        val isShortcutActionIntent = intent.getStringExtra("shortcut_action") != null

        // Only intents carrying a "waiting_action" bundle or a "shortcut_action" string are
        // handled; every other intent is ignored here.
        if (!isWaitingActionIntent && !isShortcutActionIntent) return

        val baseApp = baseApplication
        when {
            // Handle the intent now when there is no app object, or when the app flow is completed
            // outside business registration mode. Otherwise it is stored in launchIntent and
            // replayed by onSessionRefresh.
            baseApp == null || (baseApp.isAppFlowCompleted && baseApp.businessRegistrationMode == null) -> {
                pendingIntent = intentHandler.handleIntent(this, intent)
            }
            else -> {
                // Keep the intent until the app is ready to handle it
                launchIntent = intent
                return
            }
        }

        lifecycleScope.launch {
            val intent = pendingIntent
            if (intent != null) {
                trackEvent("Push App Start", hashMapOf("interaction_name" to "Push app start"))
                // When the app is initialized, pendingIntent is cleared once processing completes.
                // The performPendingAction branch leaves it set.
                if (intentHandler.app.isInitialized) {
                    intentHandler.processIntent(this@MainActivity, intent) {
                        pendingIntent = null
                    }
                } else {
                    intentHandler.performPendingAction(intent, this@MainActivity)
                }
            }
            // The login sheet is removed even when pendingIntent is null; logged out, it stays: the action waits behind the login.
            if (!requiresLogin()) dismissLoginSheet()
        }
    }

    private fun dismissLoginSheet() {
        supportFragmentManager.findFragmentByTag("login_sheet")?.let { fragment ->
            supportFragmentManager.commit {
                remove(fragment)
            }
        }
    }

    override fun onSessionReady() {
        lifecycleScope.launch {
            intentHandler.processIntent(this@MainActivity, pendingIntent) { pendingIntent = null }
        }
    }

    override fun launchAddTask(view: View, index: Int, translateToLeft: Boolean) {
        // addPaymentLaunched blocks a second launch until the result for request code 3 arrives.
        // The code passed to startActivityForResult must stay equal to the one matched in
        // onActivityResult.
        if (baseApplication?.isInitialized == true && !addPaymentLaunched) {
            addPaymentLaunched = true
            val container = findViewById<ViewGroup>(R.id.fragment_container)
            AddPaymentActivity.launchAddTask(
                    this,
                    view,
                    container,
                    index,
                    translateToLeft,
                    { intent ->
                        startActivityForResult(intent, 3)
                        overridePendingTransition(R.anim.empty, R.anim.empty)
                    }
            )
        }
    }

    override fun isFragmentAllowed(fragment: Fragment): Boolean = fragment is LoggedInFragment

    override fun requiresLogin(): Boolean {
        val rootFragment = findRootFragment()
        // No root fragment, or a login root, means the user still has to log in.
        return rootFragment == null || rootFragment is LoginFragment
    }

    override fun createRootFragment(): Fragment {
        val intent = pendingIntent
        // Only keep the pending action is there is a possibility of handling it
        val keepPendingAction = intent != null && intentHandler.hasWaitingAction(this@MainActivity.classLoader, intent)

        return LoggedInFragment().also { loggedInFragment ->
            val bundle = Bundle().apply {
                if (keepPendingAction) {
                    putParcelable("pendingAction", pendingIntent)
                }
            }

            loggedInFragment.arguments = bundle
            // The root takes the pending action, so a later root (the next login) doesn't act on it again.
            pendingIntent = null
        }
    }

    override fun createDefaultFragment(): Fragment {
        // Preselects the accounts tab for when the logged-in UI appears.
        navigateTo(BottomNavDestination.AccountsTab.INSTANCE)
        return LoginFragment(null)
    }

    override fun onSessionRefresh() {
        dispatchEvents()
        // Takes the intent deferred by handleIntent and replays it; it is cleared first so it is not handled twice,
        // and handleIntent keeps it again if the app is still not ready.
        val deferredIntent = launchIntent
        launchIntent = null
        handleIntent(deferredIntent)
    }

    /**
     * The main activity stays open on login: the login's screens close and the logged-in root takes the login screen's
     * place (a login screen left on the back stack would count as the root again once a screen replaces the logged-in one).
     */
    override fun onSessionChanged(session: AppConfig) {
        invalidateOptionsMenu()
        if (requiresLogin()) {
            finishNow()
            // At once: the session's next change (its refresh right after the login) finds this root, and builds no
            // second one without the pending action.
            supportFragmentManager.executePendingTransactions()
        }
    }

    /** The main activity is the app's root and stays open: it drops the screens over its root and shows the root of the session's state (the login screen once logged out). */
    override fun finishNow() {
        // Its state saved (stopped: a session that changed in the background), it does so once resumed, as its deferred transactions.
        if (supportFragmentManager.isStateSaved) return deferredFragmentTransactions.push(android.util.Pair(DeferredFragmentTransaction.updateRoot, null))
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // The login sheet is a window over the root too: it closes with the screens, as with the activity; a login page left as
        // the root once logged out (the step-up's end) shows it again, as a new one does once its carousel shows.
        if (findRootFragment() is LoginFragment && baseApplication?.isLoggedIn == false) LoginSheetHelper.show(this, null) else dismissLoginSheet()
        showRootFragmentIfNeeded()
    }

    override fun shouldShowSplash(): Boolean {
        val storedVersion = preferences.introVersion
        // Stored version 10 shows the intro; 11 or higher skips it.
        val needsIntro = (11 > storedVersion)
        val introTexts = resources.getStringArray(R.array.intro_texts)

        // If introTexts are missing, don't show the intro.
        return needsIntro && introTexts.isNotEmpty()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            3 -> {
                // Reset on any result code, so cancelling also allows a new launch.
                addPaymentLaunched = false
                val completion = {
                    if (resultCode == RESULT_OK) {
                        data!!.also {
                            val quickSign = it.getBooleanExtra("CAN_QUICK_SIGN", false)
                            it.getBooleanExtra("ALL_TASKS_NEED_AUTHORISATION", false)

                            // Already on the send screen, so nothing further is shown. Without
                            // quick sign, the send screen is opened as a dialog. Otherwise the
                            // accounts tab switches to payments.
                            if (currentFragment is PrivateSendFragment) return@also

                            if (!quickSign) {
                                showMessageDialogWithDefaults(PrivateSendFragment(), null)
                                return@also
                            }

                            if (currentFragment is LoggedInFragment) {
                                (currentFragment as LoggedInFragment).apply {
                                    val currFrag = currentFragment
                                    if (currFrag is AccountsTabFragment) {
                                        currFrag.binding.tabLayout
                                            .getTabAt(AccountsTabFragment.Companion.Tab.PAYMENTS.ordinal)
                                            ?.select()
                                    }
                                }
                            }
                        }
                    }
                }
                // Posted to the main looper, so the completion runs after onActivityResult returns
                // rather than inside it, once the reverse reveal has taken the opening reveal's view away.
                handler.post(TaskRunnable(this, completion, data, 4))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection precedes super.onCreate so intentHandler is set before any base-class code run
        // from super.onCreate can reach it.
        DaggerMainActivityComponent.factory()
            .create(
                BaseApplication.getComponentFrom(applicationContext),
                (application as TinkComponentHolder).component(),
            )
            .inject(this)
        super.onCreate(savedInstanceState)
        // The account pictures' provider, which the account menus find by its tag (kept over a recreate).
        if (AccountImageProviderFragment.find(this) == null) supportFragmentManager.commit { add(AccountImageProviderFragment(), AccountImageProviderFragment.TAG) }

        // Holiday effect: forced by the engineering setting, otherwise only on December 20-26
        val engineeringPreferences = EngineeringSettings.getInstance().engineeringPreferences
        // Both bounds are inclusive. December 20 and 26 show the effect; December 19 and 27 do
        // not.
        val showHolidayEffect = engineeringPreferences.forceHolidayEffect || BaseApplication.serverLocalDateTime().let { time ->
            time.month == Month.DECEMBER && time.dayOfMonth in 20..26
        }
        // The shake listener is created only when motion is enabled on the device. Otherwise
        // motionListener stays null and onResume/onPause skip it.
        if (showHolidayEffect && isMotionEnabled()) {
            motionListener = MotionListener(this, ShakeAction(this))
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_settings) {
            if (featureFlags.isComposeSettingsEnabled()) {
                openFragment(SettingsComposeFragment.newInstance(null), R.string.settings_title, 1)
            } else {
                val fragment = SettingsFragment().apply { arguments = Bundle() }
                openFragment(fragment, R.string.settings_title, 1)
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        motionListener?.let { listener ->
            listener.sensorManager.unregisterListener(listener)
        }
    }

    override fun onResume() {
        // The accelerometer listener is registered here and unregistered in onPause, so it is
        // active only while the activity is resumed.
        motionListener?.let { listener ->
            val sensorManager = listener.sensorManager
            sensorManager.registerListener(
                listener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL,
            )
        }
        super.onResume()
    }
}
