package se.sollenia.core.app.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.lorvevia.navigation.BottomNavDestination
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import se.sollenia.accounts.AccountsTabFragment
import se.sollenia.common.deeplinking.waitingactions.SupportAction
import se.sollenia.core.app.alrolia.allthreads.AlroLiaThreadsFragment
import se.sollenia.core.app.tools.SavingsCalculatorFragment
import se.sollenia.feature.tools.root.ToolsFragment
import se.sollenia.savings.SavingsTabContentFragment
import se.sollenia.support.support.SupportFragment
import se.sollenia.ungdom.R

/**
 * The logged-in screen as the main activity commits it on login (commitRootFragment), the app
 * launched as the start command does. Interim: it doesn't log in at the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class LoggedInRootTest {
    private val controller = RuntimeEnvironment.getApplication().let { app ->
        Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
    }

    private val activity = controller.get()

    private fun idleUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }

    private val loggedIn get() = activity.findRootFragment() as? LoggedInFragment

    private val tab: Fragment? get() = loggedIn?.childFragmentManager?.findFragmentById(R.id.fragmentContainer)

    private fun showLoggedInRoot() {
        idleUntil("the first screen") { activity.findRootFragment() != null }
        activity.commitRootFragment()
        idleUntil("the logged-in screen") { loggedIn?.view?.isShown == true }
    }

    @Test
    fun theBarShowsTheYouthAppsTabsAndEachTabItsRoot() {
        showLoggedInRoot()
        val bar = loggedIn!!.requireView().findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        val roots = linkedMapOf(
            R.id.action_accounts to AccountsTabFragment::class.java,
            R.id.action_savings_target to SavingsCalculatorFragment::class.java,
            R.id.action_savings to SavingsTabContentFragment::class.java,
            R.id.action_tools to ToolsFragment::class.java,
            R.id.action_contact to SupportFragment::class.java,
        )
        assertEquals(roots.keys.toList(), (0 until bar.menu.size()).map { bar.menu.getItem(it).itemId })
        for ((id, root) in roots) {
            bar.findViewById<View>(id).performClick()
            idleUntil("the root of tab ${bar.menu.findItem(id).title}") {
                val view = tab?.takeIf { root.isInstance(it) }?.view
                view != null && view.isShown && texts(view).size > 1
            }
            assertEquals(id, LoggedInFragment.selectedTab.destinationId)
        }
    }

    @Test
    fun aDeepLinksWaitingActionOpensItsScreenOnTheLoggedInScreen() {
        idleUntil("the first screen") { activity.findRootFragment() != null }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("bankapp://ungdom_open"))
            .putExtra("waiting_action", Bundle().apply { putParcelable("waiting_action", SupportAction.SupportInbox) })
        val routing = Robolectric.buildActivity(IntentRoutingActivity::class.java, link).setup().get()
        controller.newIntent(shadowOf(routing).nextStartedActivity)
        showLoggedInRoot()
        idleUntil("the inbox over the contact tab") {
            activity.supportFragmentManager.fragments.any { it is AlroLiaThreadsFragment && it.view?.isShown == true } && tab is SupportFragment
        }
        assertTrue(LoggedInFragment.selectedTab is BottomNavDestination.ContactTab)
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
