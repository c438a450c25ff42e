package se.sollenia.feature.tools.sebid

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import se.sollenia.lib.domain.session.di.SessionApplication
import nj.SessionDependencies
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.feature.tools.sebid.data.SebId
import se.sollenia.feature.tools.sebid.data.YouthWithSebIds
import se.sollenia.feature.tools.sebid.details.SebIdDetailsFragment
import se.sollenia.feature.tools.sebid.input.SebIdInputFragment
import se.sollenia.feature.tools.sebid.manage.ManageSebIdsFragment
import se.sollenia.feature.tools.sebid.order.ActivateSebIdFragment
import se.sollenia.ungdom.R
import navigation.WebViewCallbacks

/**
 * The host activity for SEB-ID processes.
 * It is responsible for mediating communication between each individual process.
 */
class SebIdActivity : LockableActivity(), SebIdCallbacks {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val appServices = BaseApplication.getComponentFrom(this)
        val sessionComponent = (application as SessionApplication).sessionComponent()
        val dependencies = SessionDependencies(appServices, sessionComponent)

        val services = dependencies.appServices
        preferences = services.sebPreferences
        engineeringPreferences = services.engineeringPreferences
        // A missing app lock handler throws IllegalStateException here, before any fragment is
        // shown; the value itself is not kept.
        checkNotNull(services.appLockHandler)
        masAdapter = services.masAdapter
        errorMessageManager = services.mainNavigator

        val session = dependencies.sessionComponent
        sessionProvider = session.getSession
        getSessionState = session.getSessionState
        triggerLogout = session.triggerLogout
        appLockSource = services.connectivityMonitor
        secureStorageRepository = services.appRepository

        title = getString(R.string.tools_sebid_title)
        // The input fragment is always the first back stack entry, which onBackPressed relies on
        // to finish the activity; a recreated activity keeps its restored back stack.
        if (savedInstanceState == null) {
            showFragment(SebIdInputFragment())
            // The engineering flag forces onboarding even when the user has already seen it.
            if (engineeringPreferences.forceSebIdOnboarding || !preferences.hasSeenSebIdOnboarding) {
                // Opens onboarding at entry point 1, 250 ms later, on top of the input fragment.
                onProgress(1, 250L)
            }
        }
    }

    override fun onSebId(sebId: SebId?) {
        showFragment(SebIdDetailsFragment().apply {
            arguments = bundleOf(
                "ARGUMENT_SEB_ID" to sebId
            )
        })
    }

    override fun onYouth(youth: YouthWithSebIds) {
        showFragment(ManageSebIdsFragment().apply {
            arguments = bundleOf(
                "ARG_YOUTH_WITH_IDS" to youth
            )
        })
    }

    override fun onResult(childName: String?, activationCode: String) {
        showFragment(ActivateSebIdFragment().apply {
            arguments = bundleOf(
                "ARG_CHILD_NAME" to childName,
                "ARG_ACTIVATION_CODE" to activationCode
            )
        })
    }

    /**
     * Only a ManageSebIdsFragment found after popping is asked to refresh its ids.
     */
    override fun onWarning() {
        popBackStack()
        // The pop is queued: it runs now, so that the list it shows is the one refreshed.
        supportFragmentManager.executePendingTransactions()
        (currentFragment as? ManageSebIdsFragment)?.refreshIds()
    }

    override fun onCancel() {
        popBackStack()
    }

    /**
     * Shows the onboarding with [value] as entry point after [delay] milliseconds.
     */
    override fun onProgress(value: Int, delay: Long) {
        // The action waits for the activity to be resumed and is dropped with it, so no fragment is
        // committed while the activity is paused or gone. Kind 0 selects the onboarding branch.
        lifecycleScope.launch {
            delay(delay)
            withResumed { SebIdDeferredAction(value, 0, this@SebIdActivity).run() }
        }
    }

    override fun getContentFragment() = currentFragment
    val currentFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.fragment_container)

    override fun popBackStack() {
        supportFragmentManager.popBackStack()
    }

    /**
     * Custom back navigation handling with a webview included.
     */
    fun handleBackNavigation(): Boolean {
        val fragment = currentFragment
        // Elvis binds tighter than ||, so a webview that consumes back wins. Otherwise, and for
        // any other fragment, the default handling runs.
        return (fragment as? WebViewCallbacks)?.onBackPressed() ?: false
    }

    /**
     * Each screen replaces the previous one and goes on the back stack, so back returns to the
     * previous screen.
     */
    fun showFragment(fragment: Fragment) {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, fragment, null)
            .addToBackStack(null)
            .commit()
    }

    override fun onBackPressed() {
        // With only the first entry left, the activity finishes instead of popping to an empty
        // container.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    companion object {

        const val DEFAULT_ENTRY_POINT = 0
    }
}
