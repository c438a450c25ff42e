/*
 * Checks the contact list adapter against its one service number item by creating and binding a
 * view holder the way a RecyclerView would.
 */
package app.contact.list

import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContactListAdapterTest {

    /** The service number row shows its label and opening hours, and a tap hands on its item. */
    @Test
    fun serviceNumberRowShowsItsHoursAndHandsOnTaps() {
        val item = ContactListItem.ServiceNumberItem.DefaultServiceNumberItem
        val tapped = mutableListOf<ContactListItem>()
        val adapter = ContactListAdapter(listOf(item)) { tapped += it }
        // A FrameLayout serves as the parent, and the view type comes from position 0 so the
        // adapter picks the holder for that item.
        val holder = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)

        val binding = (holder as ContactViewHolder.PhoneNumberViewHolder).binding
        // The expected texts are the default-locale strings.
        assertEquals("Contact personal service", binding.titleText.text.toString())
        assertEquals("Personal service around the clock", binding.subtitleText.text.toString())
        binding.rootLayout.performClick()
        assertEquals(listOf<ContactListItem>(item), tapped)
    }
}
