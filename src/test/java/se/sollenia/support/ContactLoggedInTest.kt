package se.sollenia.support

import android.view.View
import bankserver.StandInApp
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.sollenia.ungdom.R

/** The contact and tools tabs' jobs for a customer who logged in, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ContactLoggedInTest {

    private val standIn = StandInApp()
    private val contact = standIn.server.bank.contact
    private val screen = Screen(standIn)
    private val activity get() = standIn.activity

    @Before
    fun logInAndOpenTheContactTab() {
        standIn.closeIntro()
        standIn.login()
        screen.waitFor { activity.findViewById<View>(R.id.bottomNavigationView)?.isShown == true }
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.action_contact
        screen.waitFor { "Messages" in screen.texts() && "New customer" !in screen.texts() }
    }

    /** The activity goes, as on a device, so that nothing of it hears the next test's app. */
    @After
    fun close() {
        standIn.controller.pause().stop().destroy()
    }

    @Test
    fun aTapOnImportantDatesInTheToolsListOpensItsScreen() {
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.action_tools
        screen.click(activity.getString(R.string.tools_important_dates_title))
        screen.waitFor { standIn.fragment<se.sollenia.feature.tools.dates.ImportantDatesFragment>()?.isResumed == true }
    }
}
