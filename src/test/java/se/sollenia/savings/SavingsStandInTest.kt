package se.sollenia.savings

import bankserver.StandInApp
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.sollenia.core.app.main.LoggedInFragment
import se.sollenia.support.Screen
import se.sollenia.ungdom.R

/** The savings tab against the bank's stand-in, from the app's start and a login. */
@RunWith(RobolectricTestRunner::class)
class SavingsStandInTest {
    private val standIn = StandInApp()
    private val screen = Screen(standIn)

    @After
    fun stop() = standIn.stop()

    /** Waits until [texts] have all been shown, scrolling the lists down as a user would. */
    private fun scrollUntilSeen(texts: List<String>) {
        val seen = mutableSetOf<String>()
        screen.waitFor {
            screen.views().filterIsInstance<androidx.recyclerview.widget.RecyclerView>().forEach { it.scrollBy(0, 150) }
            seen += screen.texts()
            seen.containsAll(texts)
        }
    }

    private fun openTab(itemId: Int) {
        standIn.closeIntro()
        standIn.login()
        standIn.idleUntil("the logged-in screen") { standIn.fragment<LoggedInFragment>()?.view != null }
        standIn.fragment<LoggedInFragment>()!!.requireView().findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = itemId
    }

    /** J41: the savings overview lists the customer's custody and fund accounts. */
    @Test
    fun theSavingsTabListsTheAccounts() {
        openTab(R.id.action_savings)
        scrollUntilSeen(listOf("5000 11 555 01", "5000 11 777 02"))
    }
}
