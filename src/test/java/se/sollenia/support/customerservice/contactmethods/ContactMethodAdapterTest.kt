/*
 * Creates and binds the contact method adapter's rows in new holders, then checks what each row
 * shows and what tapping a phone row's icon does. The adapter holds a title, a phone row with an
 * HTML description and a phone row without one. Every check builds its own holder, so no state
 * carries over from an earlier bind.
 */
package se.sollenia.support.customerservice.contactmethods

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.analytics.AnalyticsTracker
import app.prefs.DemoModePrefs
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.support.customerservice.contactmethods.ContactMethodAdapter.ContactMethodItem
import se.sollenia.support.customerservice.contactmethods.ContactMethodAdapter.ContactMethodViewHolder

@RunWith(RobolectricTestRunner::class)
class ContactMethodAdapterTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val adapter = ContactMethodAdapter(
        listOf(
            ContactMethodItem.Title("Call us"),
            ContactMethodItem.PhoneExit("Customer service", "<p>Open 8-17</p>", "0771-365 365"),
            ContactMethodItem.PhoneExit("Card blocking", null, "08-14 70 96"),
        )
    )

    @Before
    fun analyticsPreferences() {
        // These are properties set through the tracker's class, so they are shared by every test.
        // They are set before each test from the Robolectric application context.
        AnalyticsTracker.engineeringPreferences = EngineeringPreferences(context)
        AnalyticsTracker.demoModePreferences = DemoModePrefs(context)
    }

    private fun bound(position: Int): ContactMethodViewHolder {
        // The parent only supplies layout params and a context for inflation. The position's view
        // type decides which holder subclass comes back, and the callers cast to that subclass.
        val holder = adapter.onCreateViewHolder(FrameLayout(context), adapter.getItemViewType(position))
        adapter.onBindViewHolder(holder, position)
        return holder
    }

    /** Tapping a phone row's icon copies its number (the sheet places no call). */
    @Test
    fun tappingAPhoneRowCopiesTheNumber() {
        val holder = bound(1) as ContactMethodViewHolder.PhoneExitViewHolder
        holder.binding.endIcon.performClick()

        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text is the number exactly as given, spaces included, read from the first
        // item of the primary clip.
        assertEquals("0771-365 365", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    /** The title row shows its text; a phone row shows its rendered description, and hides it when there is none. */
    @Test
    fun rowsShowTheirTextsAndHideAMissingDescription() {
        assertEquals("Call us", (bound(0) as ContactMethodViewHolder.TitleViewHolder).binding.textView.text.toString())

        val described = (bound(1) as ContactMethodViewHolder.PhoneExitViewHolder).binding
        assertEquals("Customer service", described.title.text.toString())
        // The description is given as HTML and shown rendered, so the paragraph tags do not appear
        // in the text.
        assertEquals("Open 8-17", described.description.text.toString())
        assertEquals(View.VISIBLE, described.description.visibility)

        // Position 2 has a null description, so its view is GONE instead of showing empty text.
        assertEquals(View.GONE, (bound(2) as ContactMethodViewHolder.PhoneExitViewHolder).binding.description.visibility)
    }
}
