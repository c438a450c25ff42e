package se.sollenia.support

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.hardware.Sensor
import android.hardware.SensorManager
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import bankserver.StandInApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSensor
import se.sollenia.common.ui.snow.SnowView
import se.sollenia.core.app.alrolia.writenew.composemessage.ComposeMessageFragment
import se.sollenia.core.app.authentication.DigipassLoginFragment
import se.sollenia.core.app.authentication.loginsheet.LoginBottomSheetFragment
import se.sollenia.support.support.SupportFragment
import se.sollenia.support.customerservice.search.SearchActivity
import se.sollenia.ungdom.R

/** The contact jobs that need no login, from the login screen's contact button against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ContactLoggedOutTest {

    @get:Rule
    val crashes = StandInApp.Crashes()

    private val standIn = StandInApp()
    private val server = standIn.server
    /**
     * This is a getter, not a stored value, so it is read anew on each use; this matters after the
     * controller's recreate in the snow test.
     */
    private val activity get() = standIn.activity
    private val screen = Screen(standIn)

    @Before
    fun launch() {
        standIn.closeIntro()
        // The button is clicked only once it is shown, since the intro closes while the login
        // screen is still coming up.
        screen.waitFor { activity.findViewById<View>(R.id.contact_button)?.isShown == true }
        activity.findViewById<View>(R.id.contact_button).performClick()
        screen.waitFor { "Cards" in screen.texts() }
    }

    /** Logged out: the contact page, over the login page, lists its rows and the stand-in's categories, and covers the login page. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun contactOverviewListsTheRowsAndTheStandInsCategories() {
        // The texts are taken once, so every check below looks at the same snapshot of the page.
        val texts = screen.texts()
        listOf("Messages", "Call us", "Block card", "New customer", "Feedback", "Cards", "Payments", "Log in").forEach { assertTrue(it, it in texts) }
        // "Your meetings" must be absent, as that row is expected only for a logged-in user.
        assertTrue("Your meetings" !in texts)
        val contact = standIn.fragment<se.sollenia.support.support.SupportFragment>()!!.requireView()
        // Coverage is asked only after layout, because a view that has not been laid out has no
        // size to compare.
        screen.waitFor { contact.isLaidOut }
        assertTrue(screen.covers(contact))
    }

    @Test
    fun callUsDialsThePersonalServiceNumber() {
        screen.click("Call us")
        screen.click("070-174 06 05")
        // Robolectric records the started activity instead of launching it, so the dial intent is
        // read back from the application's shadow.
        val dial = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // For a tel-style URI the scheme-specific part is the number as displayed, with its dash
        // and spaces kept.
        assertEquals("070-174 06 05", dial.data.schemeSpecificPart)
    }

    @Test
    fun blockCardCopiesTheBlockLinesNumber() {
        screen.click("Block card")
        // The number is found inside a longer text, so the match is on containment.
        val text = screen.waitForView { it is TextView && "070-174 06 06" in it.text.toString() } as TextView
        (text.text as Spanned).getSpans(0, text.length(), ClickableSpan::class.java).single().onClick(text)
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text is digits only: "070-174 06 06" as displayed becomes "0701740606",
        // unlike the guide's block line further down, which is copied as displayed.
        assertEquals("0701740606", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    /** A category's guides cover the contact page; a guide shows the stand-in's answer and ways of contact. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun aCategoryAndAGuideShowTheStandInsAnswersAndWaysOfContact() {
        screen.click("Cards")
        // The fragment's view is taken right after the click; the layout wait below comes before
        // the coverage check for the same reason as in the overview test.
        val category = standIn.fragment<se.sollenia.support.customerservice.categories.GuidesByCategoryFragment>()!!.requireView()
        screen.waitFor { category.isLaidOut }
        assertTrue(screen.covers(category))
        screen.click("Block a lost card")
        screen.waitFor { screen.texts().any { "Block the card at once: call the card block line, any hour." in it } }
        assertTrue("Order a new card" in screen.texts())
        screen.click("The card was stolen")
        screen.waitFor { screen.texts().any { "Block it, then report the theft to the police." in it } }
        // The phone contact type is looked up by its string resource, so the test follows the
        // app's own label.
        screen.click(activity.getString(R.string.sofi_contact_method_type_phone))
        screen.click("Card block line")
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The guide's "Card block line" copies its number with dashes and spaces, "070-174 06 06".
        assertEquals("070-174 06 06", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    /** The guides' overview covers the contact page; its search finds guides by their text. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun guidesAreSearchedByTheirText() {
        activity.findViewById<View>(R.id.searchView).performClick()
        screen.waitFor { "Block a lost card" in screen.texts() }
        assertTrue(screen.covers(standIn.fragment<se.sollenia.support.customerservice.overview.GuidesOverviewFragment>()!!.requireView()))
        // The overview fragment is the newest one in the manager, so its own searchView is clicked
        // and not the contact page's.
        activity.supportFragmentManager.fragments.last().requireView().findViewById<View>(R.id.searchView).performClick()
        // The search screen is built from the intent the activity started, since Robolectric never
        // launches a started activity itself.
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        search.findViewById<TextView>(R.id.searchField).text = "swish"
        // The search activity has its own window, so its texts come from its decor view and not
        // from the main screen.
        screen.waitFor { "Swish for youth" in search.window.decorView.let(screen::views).mapNotNull { (it as? TextView)?.text?.toString() } }
        
    }

    @Test
    fun newCustomerShowsItsDialog() {
        screen.click("New customer")
        screen.waitFor { activity.getString(R.string.tools_contact_new_customer_dialog_title_ung) in screen.texts() }
    }

    @Test
    fun feedbackOpensTheStandInsForm() {
        screen.click("Feedback")
        // The feedback row shows its form in a WebView, found by type wherever it sits in the view
        // tree.
        val web = screen.waitForView { it is WebView } as WebView
        // The load can come after the view appears, so the test waits for a URL before comparing
        // it.
        screen.waitFor { shadowOf(web).lastLoadedUrl != null }
        assertEquals("${server.baseUrl}/feedback", shadowOf(web).lastLoadedUrl)
    }

    /**
     * A message to customer support asked for from a guide before the login is written after it, over the contact tab, and
     * sent by the SEND on the new-message screen's own toolbar (the action bar); the screen's background covers the tab.
     */
    @Test
    fun aMessageAskedForBeforeTheLoginIsSentByItsScreensOwnSend() {
        // The login sheet that opened by itself over the login screen is closed, as a user does to reach the contact button.
        standIn.idleUntil("the login sheet that opens by itself") { standIn.fragment<LoginBottomSheetFragment>()?.isResumed == true }
        // Pressing back on the sheet's dialog closes it the way a user would.
        standIn.fragment<LoginBottomSheetFragment>()!!.requireDialog().onBackPressed()
        standIn.idleUntil("the sheet closed") { standIn.fragment<LoginBottomSheetFragment>() == null }
        screen.click("Payments")
        screen.click("Pay a bill")
        screen.click(activity.getString(R.string.sofi_contact_method_type_write_to_customer_support))
        // Writing to customer support needs a login, so the sheet opens again here.
        standIn.idleUntil("the login sheet") { standIn.fragment<LoginBottomSheetFragment>()?.isResumed == true }
        standIn.fragment<LoginBottomSheetFragment>()!!.requireView().findViewById<View>(R.id.digipassRow).performClick()
        standIn.idleUntil("the Digipass login") { standIn.fragment<DigipassLoginFragment>()?.view != null }
        standIn.fragment<DigipassLoginFragment>()!!.requireView().run {
            findViewById<TextView>(R.id.digipassPsn).text = StandInApp.YOUTH
            findViewById<TextView>(R.id.digipassSignature).text = server.bank.customer(StandInApp.YOUTH)!!.digipassCode
            findViewById<View>(R.id.loginButton).performClick()
        }
        // Both fragments must be present: the compose screen is shown over the contact tab, which
        // still has a view.
        screen.waitFor { standIn.fragment<ComposeMessageFragment>()?.view?.isShown == true && standIn.fragment<SupportFragment>()?.view != null }
        // The screen is ready once it shows the customer's address, with the limits of the thread list.
        screen.waitFor { "ella.lind@example.com" in screen.texts() }
        val compose = standIn.fragment<ComposeMessageFragment>()!!.requireView()
        compose.findViewById<TextView>(R.id.messageTitleEditText).text = "Bill paid twice"
        compose.findViewById<TextView>(R.id.messageBodyEditText).text = "The electricity bill was paid twice."
        val toolbar = compose.findViewById<Toolbar>(R.id.toolbar)
        // SEND only becomes visible once the screen is ready, so the test waits before triggering
        // it.
        screen.waitFor { toolbar.menu.findItem(R.id.menu_send_message)?.isVisible == true }
        // The toolbar's menu item is triggered directly rather than by a click on a view.
        toolbar.menu.performIdentifierAction(R.id.menu_send_message, 0)
        screen.waitFor { server.bank.contact.threads.any { it.subject == "Bill paid twice" } }
        // The "Payments" category chosen above is expected to route the thread to the PAYMENTS
        // queue.
        assertEquals("PAYMENTS", server.bank.contact.threads.last().queue)
        // An opaque background is what lets the compose screen hide the contact tab beneath it.
        assertEquals(PixelFormat.OPAQUE, compose.background?.opacity)
    }

    /** In the holiday week (forced here by the app's engineering switch, as the clock is not on the 20th–26th), a shake lets it snow. */
    @Test
    fun aShakeInTheHolidaysLetsItSnow() {
        // commit writes the switch at once, before recreate, so the new activity reads it.
        activity.getSharedPreferences("engineering_preferences", Context.MODE_PRIVATE).edit().putBoolean("engineering_force_holiday_effect", true).commit()
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        val sensors = shadowOf(activity.getSystemService(SensorManager::class.java))
        sensors.addSensor(accelerometer)
        // The activity is recreated so that it starts with the forced switch and the added
        // accelerometer in place.
        standIn.controller.recreate()
        // The reading is three times Earth's gravity on the z axis, sent as a single event with
        // timestamp 1.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(0f, 0f, 3 * SensorManager.GRAVITY_EARTH)).setTimestamp(1).build())
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // The snow must be the last child of the content view, which puts it on top of the page.
        assertTrue(content.getChildAt(content.childCount - 1) is SnowView)
    }
}
