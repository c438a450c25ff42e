package se.sollenia.support

import android.content.res.Configuration
import android.view.Menu
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import bankserver.StandInApp
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.sollenia.ungdom.R

/** The contact and tools tabs' jobs for a customer who logged in, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ContactLoggedInTest {

    @get:Rule
    val crashes = StandInApp.Crashes()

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

    /**
     * The activity goes, as on a device, so that nothing of it hears the next test's app; the main
     * thread then runs what its going posted (a Compose screen's cancelled coroutines resume on the
     * JVM's one AndroidUiDispatcher.Main: were its message dropped with the looper's queue between
     * tests, it would take no later task, and every later test's Compose screens would stand still).
     */
    @After
    fun close() {
        standIn.controller.pause().stop().destroy()
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        // The file provider's roots, kept for the JVM, were this test's folders.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    /** Goes back to the tabs, logs out from the savings tab's menu, as a user does, then logs [personalNumber] in and opens the contact tab. */
    private fun logOutAndLogIn(personalNumber: String) {
        activity.onBackPressedDispatcher.onBackPressed()
        screen.waitFor { activity.findViewById<View>(R.id.bottomNavigationView)?.isShown == true }
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.action_savings
        send(R.id.menu_logout)
        standIn.login(personalNumber)
        screen.waitFor { activity.findViewById<View>(R.id.bottomNavigationView)?.isShown == true }
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.action_contact
        screen.waitFor { "Messages" in screen.texts() && "New customer" !in screen.texts() }
    }

    /** Taps the send action (or [item]) of the screen on top: its toolbar's menu item. */
    private fun send(item: Int = R.id.menu_send_message) {
        val toolbar = screen.windows().flatMap(screen::views).last { it is Toolbar && it.isShown } as Toolbar
        screen.waitFor { toolbar.menu.findItem(item)?.isVisible == true }
        toolbar.menu.performIdentifierAction(item, 0)
    }

    private fun type(id: Int, text: String) =
        (screen.windows().flatMap(screen::views).last { it.id == id && it.isShown } as EditText).run { requestFocus(); setText(text) }

    /** Opens the settings from the tools tab's list (its last row, the list scrolled to it), as a user does. */
    private fun openSettings() {
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.action_tools
        val list = screen.waitForView { it.id == R.id.toolsList } as androidx.recyclerview.widget.RecyclerView
        val title = activity.getString(R.string.settings_title)
        screen.waitFor { list.scrollToPosition(list.adapter!!.itemCount - 1); title in screen.texts() }
        screen.click(title)
        screen.waitFor { (standIn.fragment<se.sollenia.feature.tools.settings.SettingsFragment>() ?: standIn.fragment<se.sollenia.feature.tools.settings.compose.SettingsComposeFragment>())?.isResumed == true }
    }

    /** Taps the settings row [id], then the choice [text] of the list it opens, then OK. */
    private fun pick(id: Int, text: String) {
        screen.waitForView { it.id == id }.performClick()
        val list = screen.waitForView { it is android.widget.ListView } as android.widget.ListView
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == text }
        list.performItemClick(list.getChildAt(position), position, list.adapter.getItemId(position))
        screen.click(activity.getString(R.string.common_action_ok))
    }

    /**
     * Pulls the list [id] down: the drag sets the layout's spinner going, whose end, in frames Robolectric doesn't draw,
     * calls the layout's listener.
     */
    private fun pullDown(id: Int) {
        val list = screen.waitForView { it.id == id } as androidx.swiperefreshlayout.widget.SwipeRefreshLayout
        for (step in 0..12) list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, step * 20L,
            when (step) { 0 -> android.view.MotionEvent.ACTION_DOWN; 12 -> android.view.MotionEvent.ACTION_UP; else -> android.view.MotionEvent.ACTION_MOVE },
            list.width / 2f, 10f + step * 50, 0))
        assertTrue(list.isRefreshing)
        (list.javaClass.getDeclaredField("mListener").apply { isAccessible = true }.get(list) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    private val preferences get() = se.sollenia.core.app.main.BaseApplication.getComponentFrom(activity).getSebPreferences()

    @Test
    fun anInboxThreadIsReadAndAnswered() {
        screen.click("Messages")
        screen.click("My new card")
        screen.waitFor { "It is posted today and comes within a week." in screen.texts() }
        val thread = contact.threads.first { it.guid == "T-100" }
        screen.waitFor { "200501012384" in thread.messages[1].readBy }

        // Writing shows the e-mail bar with the address the stand-in tells the customer at; a new one is kept there.
        type(R.id.messageEditText, "Thanks, it came today.")
        assertEquals("ella.lind@example.com", (screen.windows().flatMap(screen::views).last { it.id == R.id.emailNotificationEditText } as EditText).text.toString())
        type(R.id.emailNotificationEditText, "ella@example.org")
        // The send action stands while the message field has the focus.
        type(R.id.messageEditText, "Thanks, it came today.")
        send()
        screen.waitFor { thread.messages.last().body == "Thanks, it came today." }
        assertEquals("ella@example.org", contact.emails["200501012384"])
    }

    /**
     * A file picked in an advisor's thread goes up, and the reply carries it to the thread at the stand-in; tapped in
     * the thread, it comes down and opens byte for byte (a picture's bytes, which are no UTF-8 text).
     */
    @Test
    fun aReplyInAnAdvisorsThreadCarriesAnAttachedFile() {
        screen.click("Messages")
        screen.click("Your savings plan")
        screen.waitFor { "Yes: send me your budget and I will draw up a plan." in screen.texts() }
        type(R.id.messageEditText, "My budget, as you asked.")
        // The user lets the app read files and picks one in the system's picker, which answers with a document the app can read.
        org.robolectric.Shadows.shadowOf(activity.application).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        send(R.id.menu_attach_file)
        val picker = org.robolectric.Shadows.shadowOf(activity).nextStartedActivityForResult.intent
        val png = byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10, -1, -61)
        val file = java.io.File(activity.filesDir, "budget.png").apply { writeBytes(png) }
        val picked = androidx.core.content.FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", file)
        // Its content is handed as the file's stream: on this JDK Robolectric can't close the descriptor that the provider opens.
        org.robolectric.Shadows.shadowOf(activity.contentResolver).registerInputStream(picked, file.inputStream())
        org.robolectric.Shadows.shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK, android.content.Intent().setData(picked))
        // Uploaded, the file's row trades its spinner for its remove button.
        screen.waitForView { it.id == R.id.removeAttachmentButton }
        // Back from the picker, the user taps the message field again.
        screen.windows().flatMap(screen::views).last { it.id == R.id.messageEditText && it.isShown }.clearFocus()
        type(R.id.messageEditText, "My budget, as you asked.")
        send()
        val thread = contact.threads.first { it.guid == "T-200" }
        screen.waitFor { thread.messages.last().body == "My budget, as you asked." }
        assertTrue(png.contentEquals(thread.messages.last().files.single().content))
        // The sent file leaves the message bar (its row there is the local pick, which opens nothing); the thread's row is tapped.
        screen.waitFor { screen.windows().flatMap(screen::views).none { it.id == R.id.removeAttachmentButton && it.isShown } }
        // While the stand-in has lost the file, its download fails, again on Try again; Cancel leaves no spinner behind.
        val sent = contact.files.remove(thread.messages.last().files.single().id)!!
        screen.click("budget.png")
        screen.click("Try again")
        screen.click("Cancel")
        screen.waitFor { "Download failed" !in screen.texts() && "Downloading…" !in screen.texts() }
        contact.files[sent.id] = sent
        screen.click("budget.png")
        var opened: android.content.Intent? = null
        screen.waitFor { opened = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity; opened?.action == android.content.Intent.ACTION_VIEW }
        val download = java.io.File(activity.cacheDir, "budget.png")
        assertEquals(androidx.core.content.FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", download), opened!!.data)
        assertTrue(png.contentEquals(download.readBytes()))
    }

    @Test
    fun writingANewMessageAboutAGuideStartsAThreadAtTheStandIn() {
        screen.click("Cards")
        screen.click("Order a new card")
        screen.click(activity.getString(R.string.sofi_contact_method_type_write_to_customer_support))
        screen.waitFor { "ella.lind@example.com" in screen.texts() }

        // The screen's own checks: an empty subject, then an empty text, is not sent and shows its warning.
        val threads = contact.threads.size
        type(R.id.messageBodyEditText, "My new card has not come after two weeks.")
        send()
        screen.waitFor { "Write a subject before sending." in screen.texts() }
        type(R.id.messageTitleEditText, "Card not arrived")
        type(R.id.messageBodyEditText, "")
        send()
        screen.waitFor { "Write a message before sending." in screen.texts() }
        assertTrue("Write a subject before sending." !in screen.texts())

        type(R.id.messageBodyEditText, "My new card has not come after two weeks.")
        send()
        screen.waitFor { contact.threads.any { it.subject == "Card not arrived" } }
        assertEquals(threads + 1, contact.threads.size)
        assertEquals("CARDS", contact.threads.last { it.subject == "Card not arrived" }.queue)
        screen.waitFor { standIn.fragment<se.sollenia.core.app.alrolia.writenew.composemessage.ComposeMessageFragment>() == null }
    }

    /** A new message left unsent is kept: the write screen, opened again, shows its subject and text. */
    @Test
    fun anUnsentNewMessageIsKeptAsADraft() {
        val write = activity.getString(R.string.sofi_contact_method_type_write_to_customer_support)
        screen.click("Cards")
        screen.click("Order a new card")
        screen.click(write)
        screen.waitFor { "ella.lind@example.com" in screen.texts() }
        type(R.id.messageTitleEditText, "Card not arrived")
        type(R.id.messageBodyEditText, "My new card has not come.")
        activity.onBackPressedDispatcher.onBackPressed()
        screen.waitFor { standIn.fragment<se.sollenia.core.app.alrolia.writenew.composemessage.ComposeMessageFragment>() == null }
        screen.click(write)
        screen.waitFor { "Card not arrived" in screen.texts() && "My new card has not come." in screen.texts() }
    }

    @Test
    fun bankIdAndSecurityOpensTheStandInsPage() {
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.action_tools
        // The row stands below the screen's first rows: the list is scrolled to it.
        val title = activity.getString(R.string.tools_bankid_and_security_title)
        screen.waitFor { activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.toolsList)?.scrollToPosition(9); title in screen.texts() }
        screen.click(title)
        val web = screen.waitForView { it is android.webkit.WebView } as android.webkit.WebView
        screen.waitFor { org.robolectric.Shadows.shadowOf(web).lastLoadedUrl != null }
        assertTrue(org.robolectric.Shadows.shadowOf(web).lastLoadedUrl!!.startsWith("${standIn.server.baseUrl}/bankid-and-security/page"))
    }

    /** Legal and security lists its rows: the licences, the stand-in's two pages, and the statistics consent, changed at the analytics SDK. */
    @Test
    fun legalAndSecurityOpensItsPagesAndChangesTheStatisticsConsent() {
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.action_tools
        val legal = activity.getString(R.string.settings_legal_title)
        screen.waitFor { activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.toolsList)?.scrollToPosition(11); legal in screen.texts() }
        screen.click(legal)
        screen.click(activity.getString(R.string.legal_integrity_policy_title))
        val page = generateSequence { org.robolectric.Shadows.shadowOf(activity).nextStartedActivity }.first { it.hasExtra("url") }
        assertEquals("${standIn.server.baseUrl}/legal/integrity-policy", page.getStringExtra("url"))
        screen.click(activity.getString(R.string.legal_licences_title))
        screen.click(activity.getString(R.string.common_action_close))
        screen.click(activity.getString(R.string.legal_statistics_title))
        screen.click(activity.getString(R.string.legal_statistics_switch))
        var status: Any? = null
        com.adobe.marketing.mobile.MobileCore.getPrivacyStatus { status = it }
        assertEquals(com.adobe.marketing.mobile.MobilePrivacyStatus.OPT_IN, status)
        activity.onBackPressedDispatcher.onBackPressed()
        screen.waitFor { activity.getString(R.string.legal_statistics_on) in screen.texts() }
    }

    /** The important dates show by section, a tap shows a date's detail, the employer switch leaves that section out; with reminders on, their alarms are set. */
    @Test
    fun importantDatesShowBySectionAsTheSettingsSelectWithTheirReminders() {
        preferences.prefs.edit().putBoolean("important_dates_notifications", true).commit()
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.action_tools
        screen.click(activity.getString(R.string.tools_important_dates_title))
        (screen.waitForView { it.id == R.id.list } as androidx.recyclerview.widget.RecyclerView).scrollToPosition(5)
        screen.click("VAT return")
        screen.waitFor { "Quarterly VAT return" in screen.texts() }
        screen.click(activity.getString(android.R.string.ok))
        assertTrue(org.robolectric.Shadows.shadowOf(activity.getSystemService(android.app.AlarmManager::class.java)).scheduledAlarms.isNotEmpty())
        screen.click(activity.getString(R.string.tools_important_dates_settings_title))
        screen.click(activity.getString(R.string.tools_important_dates_employer))
        screen.waitFor { "Employer" !in screen.texts() && "VAT" in screen.texts() }
        assertEquals(30, preferences.getImportantDatesSelected())
    }

    /** An amount typed in SEK shows in EUR at the stand-in's rate; USD picked as the to currency is kept and converts. */
    @Test
    fun theCurrencyConverterConvertsAtTheStandInsRatesAndKeepsAPickedCurrency() {
        standIn.server.bank.tools.rates["EUR"]!!.sellRate = 11.2
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.action_tools
        screen.click(activity.getString(R.string.tools_currency_converter_title))
        type(R.id.fromAmount, "224")
        screen.waitFor { "20,00" in screen.texts() }
        screen.click("EUR")
        screen.click("USD")
        screen.waitFor { "USD" in screen.texts() && "EUR" !in screen.texts() }
        assertEquals("USD", preferences.currencyConverterToCurrency)
        type(R.id.fromAmount, "106")
        screen.waitFor { "10,00" in screen.texts() }
    }

    /** With an update staged, the release notes show each version's notes: features, one with its icon, and an image. */
    @Test
    fun theReleaseNotesShowEachVersionsNotes() {
        preferences.releaseNotesShownVersionPref = 28
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.action_tools
        val title = activity.getString(R.string.tools_release_notes_title)
        screen.waitFor { activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.toolsList)?.run { scrollToPosition(adapter!!.itemCount - 1) }; title in screen.texts() }
        screen.click(title)
        screen.waitFor { "See what is new in each version of the app." in screen.texts() && "Convert an amount between currencies at the bank's rates." in screen.texts() }
        (screen.waitForView { it.id == R.id.list } as androidx.recyclerview.widget.RecyclerView).scrollToPosition(5)
        screen.waitForView { it is android.widget.ImageView && it.contentDescription == "Your savings at a glance" }
        screen.waitFor { "Savings targets" in screen.texts() }
    }

    /** The contact tab lists the stand-in's meetings; one is read and cancelled there. */
    @Test
    fun theBookedMeetingsAreListedAndOneIsReadAndCancelled() {
        screen.click("Your meetings")
        screen.click("Your first savings, 2026-12-28 10:00–10:45")
        screen.waitFor { contact.meetings[0].read && "Your first savings" in screen.texts() }
        screen.click(activity.getString(R.string.meeting_details_edit))
        screen.click(activity.getString(R.string.meeting_edit_cancel))
        screen.waitFor { activity.getString(R.string.meeting_details_cancel_confirmation_title) in screen.texts() }
        screen.click(activity.getString(R.string.meeting_details_cancel_confirmation_positive))
        screen.waitFor { contact.meetings[0].cancelled }
        // The app takes the stand-in's answer as done.
        screen.waitFor { activity.getString(R.string.meeting_cancelled) in screen.texts() }
    }

    /** "Change time" opens the meeting's page of other times at the stand-in. */
    @Test
    fun changeTimeOpensTheMeetingsPageOfOtherTimes() {
        screen.click("Your meetings")
        screen.click("Your first savings, 2026-12-28 10:00–10:45")
        screen.click(activity.getString(R.string.meeting_details_edit))
        screen.click(activity.getString(R.string.meeting_edit_reschedule))
        assertEquals("${standIn.server.baseUrl}/your-meetings/MT-1/reschedule", loadedPage())
    }

    /** A meeting moved on its page shows its new time in its details and in the list once the user is back; cancelled, it shows so in the list. */
    @Test
    fun aMeetingMovedOrCancelledShowsSoOnceTheUserIsBack() {
        screen.click("Your meetings")
        screen.click("Your first savings, 2026-12-28 10:00–10:45")
        screen.click(activity.getString(R.string.meeting_details_edit))
        screen.click(activity.getString(R.string.meeting_edit_reschedule))
        // The customer picks the 30th on the page: its form is posted in the web view's session.
        val url = loadedPage()
        val page = (java.net.URL(url).openConnection() as java.net.HttpURLConnection).apply { doOutput = true }
        page.setRequestProperty("Cookie", android.webkit.CookieManager.getInstance().getCookie(url))
        page.outputStream.use { it.write("from=${java.net.URLEncoder.encode("2026-12-30T10:00:00+01:00", "UTF-8")}".toByteArray()) }
        assertEquals(200, page.responseCode)
        activity.onBackPressedDispatcher.onBackPressed()
        screen.waitFor { screen.texts().any { "2026-12-30 10:00" in it } }
        activity.onBackPressedDispatcher.onBackPressed()
        screen.click("Your first savings, 2026-12-30 10:00–10:45")
        screen.click(activity.getString(R.string.meeting_details_edit))
        screen.click(activity.getString(R.string.meeting_edit_cancel))
        screen.click(activity.getString(R.string.meeting_details_cancel_confirmation_positive))
        screen.waitFor { activity.getString(R.string.meeting_cancelled) in screen.texts() }
        activity.onBackPressedDispatcher.onBackPressed()
        screen.waitFor { screen.texts().containsAll(listOf(activity.getString(R.string.meeting_cancelled_status), "Your first savings, 2026-12-30 10:00–10:45")) }
    }

    /**
     * The address that the web view on top has loaded, once it has; the stand-in serves it (an answer of 200) in the
     * customer's session, asked with only what the app gives its web view: the web views' cookies and the load's headers.
     */
    private fun loadedPage(): String {
        val web = screen.waitForView { it is android.webkit.WebView } as android.webkit.WebView
        screen.waitFor { org.robolectric.Shadows.shadowOf(web).lastLoadedUrl != null }
        val url = org.robolectric.Shadows.shadowOf(web).lastLoadedUrl!!
        val page = java.net.URL(url).openConnection() as java.net.HttpURLConnection
        android.webkit.CookieManager.getInstance().getCookie(url)?.let { page.setRequestProperty("Cookie", it) }
        org.robolectric.Shadows.shadowOf(web).lastAdditionalHttpHeaders?.forEach(page::setRequestProperty)
        assertEquals(200, page.responseCode)
        return url
    }

    /** A guide's "Book a meeting" opens the booking page of the guide's meeting type at the stand-in. The guide covers the contact tab. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun aGuidesBookAMeetingOpensItsBookingPage() {
        screen.click("Payments")
        screen.click("Pay a bill")
        screen.waitFor { standIn.fragment<se.sollenia.support.customerservice.guidedetails.GuideDetailsFragment>()?.view?.isLaidOut == true }
        assertTrue(screen.covers(standIn.fragment<se.sollenia.support.customerservice.guidedetails.GuideDetailsFragment>()!!.requireView()))
        screen.click(activity.getString(R.string.sofi_contact_method_type_book_meeting))
        assertEquals("${standIn.server.baseUrl}/your-meetings/booking/payments-advice", loadedPage())
    }

    /** The list amount picked in the settings is kept and shown on its row. */
    @Test
    fun theListAmountChosenInSettingsIsKeptAndShown() {
        openSettings()
        val available = activity.getString(R.string.settings_display_amount_option_available)
        pick(R.id.listAmountType, available)
        assertEquals("1", preferences.getAmountType())
        screen.waitFor { screen.texts().any { it.endsWith("\n$available") } }
    }

    /** A language picked in the settings is kept and takes: the app is in it, the customer logged out to start again. */
    @Test
    fun theLanguagePickedInSettingsIsKeptAndTakes() {
        openSettings()
        screen.waitForView { it.id == R.id.languageButton }.performClick()
        screen.click("Svenska")
        screen.click("OK")
        val application = activity.application as se.sollenia.core.app.main.BaseApplication
        screen.waitFor { !application.isLoggedIn }
        assertEquals("sv", application.localePrefs.locale?.language)
        assertEquals("sv", java.util.Locale.getDefault().language)
        // The formatters made in it go, as with the process on a device: the next test's app starts in English.
        se.sollenia.common.util.DateTimeUtils.cache.clear()
        app.util.Formats.formatCache.clear()
    }

    /** The spending push switch registers this phone at the stand-in, which the screen shows on; off removes it there. The screen covers the settings. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun theSpendingPushSwitchRegistersThisPhoneAtTheStandIn() {
        openSettings()
        screen.waitForView { it.id == R.id.settingsPush }.performClick()
        val push = screen.waitForView { it.id == R.id.push_switch && it.isEnabled } as android.widget.CompoundButton
        assertTrue(screen.covers(standIn.fragment<se.sollenia.core.app.settings.NotificationSettingsFragment>()!!.requireView()))
        assertTrue(!push.isChecked)
        push.performClick()
        val devices = standIn.server.bank.savings.devices
        screen.waitFor { devices.values.any { bankserver.PushServiceStandIn.INSTALLATION in it } }
        // Opened again, the screen shows what the stand-in holds.
        activity.onBackPressedDispatcher.onBackPressed()
        screen.waitForView { it.id == R.id.settingsPush }.performClick()
        screen.waitFor { (screen.waitForView { it.id == R.id.push_switch } as android.widget.CompoundButton).run { isEnabled && isChecked } }
        screen.waitForView { it.id == R.id.push_switch }.performClick()
        screen.waitFor { devices.values.none { bankserver.PushServiceStandIn.INSTALLATION in it } }
    }

    /** A confirmed clear deletes the cached chart history and starts the app again. */
    @Test
    fun clearingTheChartDeletesTheCachesAndStartsTheAppAgain() {
        openSettings()
        screen.waitForView { it.id == R.id.clearChartHistory }.performClick()
        screen.click(activity.getString(R.string.common_action_ok))
        var restart: android.content.Intent? = null
        screen.waitFor { restart = restart ?: org.robolectric.Shadows.shadowOf(activity).nextStartedActivity; restart != null }
        assertTrue(restart!!.flags and android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(activity.databaseList().none { it.startsWith(".-") && it.endsWith("-cache") })
    }

    /** The contact tab asks the stand-in for the customer's advice, whose row opens its guide, the inbox unopened. */
    @Test
    fun theDigitalAdviceRowOpensTheGuideOfTheCustomersAdvice() {
        screen.click(activity.getString(R.string.tools_contact_digital_advisory))
        screen.waitFor { screen.texts().any { "OCR number" in it } }
    }

    /** Opens the tools' e-invoice row, whose screen is started by hand as Robolectric only records it. */
    private fun openConnectedEInvoiceSenders(): org.robolectric.android.controller.ActivityController<se.sollenia.feature.tools.einvoice.ConnectEInvoiceActivity> {
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.action_tools
        val title = activity.getString(R.string.tools_connect_einvoice_details_title)
        screen.waitFor { activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.toolsList)?.scrollToPosition(7); title in screen.texts() }
        screen.click(title)
        var intent: android.content.Intent? = null
        screen.waitFor { intent = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity; intent != null }
        return org.robolectric.Robolectric.buildActivity(se.sollenia.feature.tools.einvoice.ConnectEInvoiceActivity::class.java, intent).setup()
    }

    /** The tools' e-invoice row lists the senders the customer is connected to at the stand-in; another is found, one removed. */
    @Test
    fun aConnectedEInvoiceSenderIsRemoved() {
        val einvoice = openConnectedEInvoiceSenders()
        try {
            // A sender found by a word of its name opens, and its add action, its application page.
            screen.waitForView { it.id == R.id.addButton }.performClick()
            val search = screen.waitForView { it.id == R.id.searchField } as EditText
            // A word with "&" is searched whole: only the sender named by it is found.
            search.setText("h&m")
            screen.waitFor { "H&M Hennes & Mauritz AB" in screen.texts() }
            assertTrue(screen.texts().toString(), "Stockholm Energi AB" !in screen.texts())
            search.setText("energi")
            screen.click("Stockholm Energi AB")
            send(Menu.FIRST)
            assertEquals("${standIn.server.baseUrl}/e-invoice/E-1/apply", org.robolectric.Shadows.shadowOf(einvoice.get()).nextStartedActivity.dataString)
            einvoice.get().navigateBack()
            einvoice.get().navigateBack()
            screen.click("Telia Sverige AB")
            // Connected on the day the stand-in holds.
            screen.waitFor { "1 Sep 2026" in screen.texts() }
            send(R.id.menu_delete)
            screen.click(activity.getString(R.string.common_action_delete))
            // The removal closes the screen, back to the list, which, told of it, asks the stand-in again after the delete.
            screen.waitFor { einvoice.get().supportFragmentManager.backStackEntryCount == 1 && !einvoice.get().isFinishing }
            screen.waitFor { standIn.server.requests.toList().dropWhile { "DELETE" !in it }.any { it.endsWith("e_invoice_recipients") } }
            assertTrue(contact.recipients.none { it.owner == "200501012384" })
        } finally {
            einvoice.pause().stop().destroy()
        }
    }

    /** A connected sender's details, shown again after the screen is made anew (a turn of the phone), from the stand-in. */
    @Test
    fun aConnectedEInvoiceSendersDetailsOutlastARecreate() {
        val einvoice = openConnectedEInvoiceSenders()
        try {
            screen.click("Telia Sverige AB")
            screen.waitFor { "1 Sep 2026" in screen.texts() }
            einvoice.recreate()
            screen.waitFor { "1 Sep 2026" in screen.texts() && einvoice.get().supportFragmentManager.backStackEntryCount == 2 }
        } finally {
            einvoice.pause().stop().destroy()
        }
    }

    /**
     * After a BankID login, a youth ID is ordered from the tools tab for a youth (another customer than the one logged
     * in); its code shows once signed, and once activated the youth's IDs, asked by the youth's number, list it; it is removed.
     */
    @Test
    fun aYouthIdIsOrderedAndListedOnceActivated() {
        val app = activity.application
        org.robolectric.Shadows.shadowOf(app.packageManager).installPackage(android.content.pm.PackageInfo().apply { packageName = app.getString(R.string.bankid_package_name) })
        (activity as se.sollenia.core.app.main.AbstractBankActivity).requestLogout()
        standIn.idleUntil("the login screen") { standIn.fragment<se.sollenia.login.carousel.LoginFragment>()?.view?.isShown == true }
        // Resumed: its presenter takes a tap only once started.
        standIn.idleUntil("the login sheet") { standIn.fragment<se.sollenia.core.app.authentication.loginsheet.LoginBottomSheetFragment>()?.isResumed == true }
        standIn.fragment<se.sollenia.core.app.authentication.loginsheet.LoginBottomSheetFragment>()!!.requireView().findViewById<View>(R.id.bankIdRow).performClick()
        standIn.idleUntil("the BankID app") { generateSequence { org.robolectric.Shadows.shadowOf(activity).nextStartedActivity }.any { it.dataString?.startsWith("https://app.bankid.com/") == true } }
        standIn.controller.pause().resume()
        screen.waitFor { activity.findViewById<View>(R.id.bottomNavigationView)?.isShown == true }

        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.action_tools
        val title = activity.getString(R.string.tools_sebid_title)
        screen.waitFor { activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.toolsList)?.scrollToPosition(8); title in screen.texts() }
        screen.click(title)
        var intent: android.content.Intent? = null
        screen.waitFor { intent = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity; intent?.component?.className?.endsWith("SebIdActivity") == true }
        val ids = org.robolectric.Robolectric.buildActivity(se.sollenia.feature.tools.sebid.SebIdActivity::class.java, intent).setup()
        try {
            screen.waitForView { it.id == R.id.sebid_onboarding_setup_button }.performClick()
            // The screen's own check: a personal number of fewer than twelve digits is refused.
            type(R.id.sebIdPsnInput, "0501012384")
            screen.waitForView { it.id == R.id.inputPsnContinueBtn }.performClick()
            screen.waitFor { activity.getString(R.string.tools_sebid_psn_length_error) in screen.texts() }
            type(R.id.sebIdPsnInput, "197203154411")
            screen.waitForView { it.id == R.id.inputPsnContinueBtn }.performClick()
            screen.waitFor { "0/3" in screen.texts() }
            screen.waitForView { it.id == R.id.sebIdCreateBtn }.performClick()
            val tools = standIn.server.bank.tools
            screen.waitFor { tools.orders.isNotEmpty() }
            val code = tools.orders.values.single().code
            screen.waitFor { code in screen.texts() }
            assertTrue(activity.getString(R.string.tools_sebid_sign_in_bankid) !in screen.texts())
            val id = "SEB ID (${code.take(6)} 1.00)"
            screen.waitFor { "1/3" in screen.texts() && id in screen.texts() }
            // The count, the ID's row, the youth's name and number and the order button lie in the window, each with its height.
            for (shown in listOf(R.id.sebIdRegisteredCountText, R.id.sebIdItemNameText, R.id.sebIdChildNameText, R.id.sebIdChildIdText, R.id.sebIdCreateBtn)) {
                val bounds = android.graphics.Rect()
                assertTrue(screen.waitForView { it.id == shown }.getGlobalVisibleRect(bounds) && bounds.height() > 0)
            }
            // An ID the youth got elsewhere shows once the list is pulled down.
            tools.youthIds["197203154411"]!! += bankserver.Tools.YouthId("UID-9", "UR-9", java.time.LocalDate.now(), "Tablet (654321 2.00)")
            pullDown(R.id.swipeRefreshLayout)
            screen.waitFor { "2/3" in screen.texts() && "SEB ID (654321 2.00)" in screen.texts() }
            // The new ID is removed from its details.
            screen.click(id)
            send(R.id.menu_delete)
            screen.click(activity.getString(R.string.common_action_remove))
            screen.waitFor { "1/3" in screen.texts() }
            assertEquals(listOf("UID-9"), tools.youthIds["197203154411"]!!.map { it.id })
        } finally {
            ids.pause().stop().destroy()
        }
    }

    /** Logged in, the contact tab's messages row tells of the messages unread at the stand-in; the guides' categories show. */
    @Test
    fun theMessagesRowTellsHowManyMessagesAreUnread() {
        val unread = contact.unread(standIn.server.bank.customer(StandInApp.YOUTH)!!)
        screen.waitFor { activity.getString(R.string.contact_unread_messages) in screen.texts() }
        assertEquals("$unread", (screen.waitForView { it.id == R.id.badgeCount && it.isShown } as android.widget.TextView).text.toString())
        assertTrue("Cards" in screen.texts())
    }

    /**
     * The contact tab left while its pulled-down rows wait for the unread count (the stand-in answers it only then):
     * the count ends with the stopped screen and reaches none of its rows.
     */
    @Test
    fun theContactTabLeftWhileItCountsTheUnreadMessagesGetsNoRows() {
        val unread = activity.getString(R.string.contact_unread_messages)
        val counts = { standIn.server.requests.count { "messages/count" in it } }
        screen.waitFor { unread in screen.texts() }
        val asked = counts()
        val left = java.util.concurrent.CountDownLatch(1)
        standIn.server.clock = { if ("messages/count" in standIn.server.requests.last()) left.await(5, java.util.concurrent.TimeUnit.SECONDS); java.util.Date() }
        pullDown(R.id.pullToRefreshLayout)
        screen.waitFor { counts() > asked && unread !in screen.texts() }
        val rows = (screen.waitForView { it.id == R.id.contactRecyclerView } as androidx.recyclerview.widget.RecyclerView).adapter as delegates.CardPartAdapter<*>
        val shown = rows.items
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.action_tools
        left.countDown()
        standIn.server.clock = { java.util.Date() }
        screen.waitFor { standIn.fragment<se.sollenia.feature.tools.root.ToolsFragment>()?.isResumed == true }
        Thread.sleep(300)
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertTrue("the stopped contact screen got rows", shown === rows.items)
    }

    /** A booked meeting's financial situation opens the stand-in's page of it. */
    @Test
    fun aMeetingsFinancialSituationOpensItsPage() {
        screen.click("Your meetings")
        screen.click("Your first savings, 2026-12-28 10:00–10:45")
        screen.click(activity.getString(R.string.meeting_details_financial_situation_title))
        assertEquals("${standIn.server.baseUrl}/your-meetings/financial-situation", loadedPage())
    }

    /**
     * The theme picked in the settings is kept, and the app's screen comes again in it (night mode
     * starts the activity again), the settings showing the choice.
     */
    @Test
    fun theThemePickedInSettingsIsKeptAndTheScreenComesAgainInIt() {
        openSettings()
        val before = activity
        // The apps of the JVM's earlier tests stay stopped, not destroyed, and a night mode starts every live
        // activity again (their windows' state is from before Robolectric's reset): only this app's takes it.
        val delegates = AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null) as MutableCollection<*>
        delegates.retainAll { (it as java.lang.ref.Reference<*>).get() === (before as androidx.appcompat.app.AppCompatActivity).delegate }
        try {
            val dark = activity.getString(R.string.settings_theme_dark)
            pick(R.id.themeButton, dark)
            screen.waitFor { activity !== before && standIn.fragment<se.sollenia.feature.tools.settings.SettingsFragment>()?.isResumed == true }
            assertEquals(Configuration.UI_MODE_NIGHT_YES, activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, preferences.getNightMode())
            screen.waitFor { screen.texts().any { it.endsWith("\n$dark") } }
        } finally {
            // The mode is the JVM's: the next test's app starts in the system's (this one ends without starting again).
            delegates.clear()
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    /** Light picked on a light system (no new screen comes) is kept and shown on the theme row. */
    @Test
    fun lightPickedOnALightSystemShowsOnTheThemeRow() {
        openSettings()
        val light = activity.getString(R.string.settings_theme_light)
        try {
            pick(R.id.themeButton, light)
            assertEquals(AppCompatDelegate.MODE_NIGHT_NO, preferences.getNightMode())
            screen.waitFor { screen.texts().any { it.endsWith("\n$light") } }
        } finally {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    /** On the Compose settings screen (its engineering switch on): the theme row opens the classic screen's picker; Light picked is kept and shown. */
    @Test
    fun theComposeSettingsThemeRowPicksAThemeAndShowsIt() {
        activity.getSharedPreferences("engineering_preferences", 0).edit().putBoolean("engineering_is_compose_settings_screen_enabled", true).commit()
        openSettings()
        val (auto, light) = listOf(R.string.settings_theme_auto, R.string.settings_theme_light).map(activity::getString)
        try {
            screen.click(activity.getString(R.string.settings_theme_title))
            val list = screen.waitForView { it is android.widget.ListView } as android.widget.ListView
            list.performItemClick(list.getChildAt(1), 1, list.adapter.getItemId(1))
            screen.click(activity.getString(R.string.common_action_ok))
            assertEquals(AppCompatDelegate.MODE_NIGHT_NO, preferences.getNightMode())
            // The dialog gone, the row reads the pick.
            screen.waitFor { light in screen.texts() && auto !in screen.texts() }
        } finally {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    /** The meetings list stands on the screen's background: drawn alone, it covers its whole area, so none of the contact tab beneath shows. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun theMeetingsListCoversTheContactTab() {
        screen.click("Your meetings")
        screen.waitFor { "Your first savings, 2026-12-28 10:00–10:45" in screen.texts() }
        assertTrue(screen.covers(standIn.fragment<se.sollenia.support.yourmeeting.YourMeetingsFragment>()!!.requireView()))
    }

    /** A link to Improve categorization opens it over the logged-in screen, which it covers with the screen's background. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun aLinkedCategorizationCoversTheLoggedInScreen() {
        standIn.openLink(se.sollenia.common.deeplinking.waitingactions.ToolsAction.ViewImproveCategorization)
        screen.waitFor { standIn.fragment<se.sollenia.core.app.onboarding.ImproveCategorizationFragment>()?.view?.isLaidOut == true }
        assertTrue(screen.covers(standIn.fragment<se.sollenia.core.app.onboarding.ImproveCategorizationFragment>()!!.requireView()))
    }

    /** The savings goal tool (its engineering switch on) flags each missing field; a filled goal is kept on its account. */
    @Test
    fun theSavingsGoalToolFlagsEachMissingFieldAndKeepsAFilledGoalOnItsAccount() {
        activity.getSharedPreferences("engineering_preferences", 0).edit().putBoolean("engineering_is_savings_goal_enabled", true).commit()
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.action_savings_target
        val ok = activity.getString(R.string.common_action_ok)
        screen.click(ok)
        val errors = listOf(R.string.savings_goal_amount_empty_error, R.string.savings_goal_duration_empty_error, R.string.savings_goal_deposit_empty_error, R.string.savings_goal_account_empty_error)
        screen.waitFor { screen.texts().containsAll(errors.map(activity::getString)) }
        mapOf(R.id.savingsGoalField to "15 000", R.id.durationField to "24", R.id.depositField to "625").forEach { (id, text) ->
            (screen.waitForView { it.id == id } as se.sollenia.feature.tools.savingsgoal.SavingsGoalFieldView).binding.amountInput.setText(text)
        }
        screen.waitForView { it.id == R.id.accountField }.performClick()
        screen.click("5000 11 998 76")
        screen.click(ok)
        // The goal is kept on the account; the form stays, with no field flagged.
        screen.waitFor { se.sollenia.core.app.main.BaseApplication.getAccountExtra("50001199876")?.targetAmount() == 15000L }
        assertTrue(standIn.fragment<se.sollenia.feature.tools.savingsgoal.SavingsGoalFragment>()!!.isResumed && screen.texts().none { it in errors.map(activity::getString) })
    }

    /** The inbox left while its threads load: the load ends with the screen, which records no crash (its view is gone). */
    @Test
    fun theInboxLeftWhileItLoadsEndsItsLoad() {
        screen.click("Messages")
        activity.onBackPressedDispatcher.onBackPressed()
        screen.waitFor { "Messages" in screen.texts() && standIn.server.requests.any { "threads" in it } }
        Thread.sleep(500)
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
    }

    /**
     * The inbox's first thread, and "No messages" of a customer whose inbox is empty, stand below the app bar; after a
     * logout, the next customer's contact tab and inbox are their own (none unread, none at the stand-in).
     */
    @Test
    fun theInboxStandsBelowItsAppBarAndIsTheNextCustomersOwnAfterALogout() {
        val top = { view: View -> IntArray(2).also(view::getLocationInWindow)[1] }
        val belowTheBar = { view: View -> screen.waitForView { it.id == R.id.appBar }.let { top(view) >= top(it) + it.height } }
        screen.click("Messages")
        screen.waitFor { "My new card" in screen.texts() }
        assertTrue(belowTheBar((screen.waitForView { it.id == R.id.alroLiaThreadsRecyclerView } as android.view.ViewGroup).getChildAt(0)))
        logOutAndLogIn("197203154411")
        assertTrue(activity.getString(R.string.contact_unread_messages) !in screen.texts())
        screen.click("Messages")
        screen.waitFor { activity.getString(R.string.fragment_secure_messages_empty) in screen.texts() }
        assertTrue(belowTheBar(screen.waitForView { it.id == R.id.alroLiaEmptyContainer && !it.isLayoutRequested }))
        assertTrue("My new card" !in screen.texts())
    }

    /**
     * The dashboard settings list the customer's accounts that the aggregator holds; one left out of the dashboard is kept so there.
     * The list covers the settings, and the account's settings cover the list.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun anAccountLeftOutOfTheDashboardIsKeptSoAtTheAggregator() {
        val (account, include) = openTheFirstDashboardAccount()
        assertTrue(screen.covers(standIn.fragment<se.sollenia.feature.tools.settings.expensesdashboard.DashboardSettingsFragment>()!!.requireView()))
        assertTrue(screen.covers(standIn.fragment<se.sollenia.feature.tools.settings.expensesdashboard.DashboardAccountSettingsFragment>()!!.requireView()))
        assertTrue(include.isChecked)
        include.performClick()
        screen.waitFor { standIn.server.bank.accountsState.exclusions[account.id] == "pfm_and_search" }
        assertTrue(!include.isChecked)
    }

    /** Opens the dashboard settings of customer 10000001's first account, as a user does; gives the account and its include switch. */
    private fun openTheFirstDashboardAccount(): Pair<bankserver.Bank.Account, se.sollenia.core.app.ui.SwitchRow> {
        standIn.server.bank.savings.agreements += "10000001"
        val account = standIn.server.bank.accountsOf("10000001").first()
        openSettings()
        screen.waitForView { it.id == R.id.settingsDashboard }.performClick()
        val row = screen.waitForView { it.id == R.id.account_name && (it as android.widget.TextView).text.toString().equals(account.name, true) }
        generateSequence(row) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        return account to screen.waitForView { it.id == R.id.switchIncludeAccount } as se.sollenia.core.app.ui.SwitchRow
    }

    /** After the bank ended the session: the save's 401 logs out and reads "Session ended" over the login screen. */
    @Test
    fun aDashboardSaveAfterTheBankEndedTheSessionReadsSessionEnded() {
        val (_, include) = openTheFirstDashboardAccount()
        standIn.server.bank.sessions.run { clients.clear(); grants.clear() }
        include.performClick()
        screen.waitFor { standIn.fragment<se.sollenia.login.carousel.LoginFragment>()?.view?.isShown == true }
        screen.waitFor { activity.getString(R.string.error_invalid_session_title) in screen.texts() }
    }

    /** A customer without advice (the stand-in answers 403) gets no digital advisory row once the inbox loaded; the screen stands. */
    @Test
    fun withoutAdviceTheContactTabShowsNoDigitalAdvisoryRow() {
        contact.advice.clear()
        screen.click("Messages")
        screen.waitFor { "My new card" in screen.texts() }
        activity.onBackPressedDispatcher.onBackPressed()
        screen.waitFor { activity.findViewById<View>(R.id.bottomNavigationView)?.isShown == true }
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.action_tools
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.action_contact
        // The refusal came back and the screen took it: no call runs and the main thread has nothing left.
        val calls = se.sollenia.core.app.main.BaseApplication.getComponentFrom(activity).okHttpClientProvider.get().dispatcher
        screen.waitFor { standIn.server.requests.any { "advisory-tool" in it } && calls.runningCallsCount() == 0 &&
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).isIdle && "Call us" in screen.texts() }
        assertTrue(activity.getString(R.string.tools_contact_digital_advisory) !in screen.texts())
    }
}
