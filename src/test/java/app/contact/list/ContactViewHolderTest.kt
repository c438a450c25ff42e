/*
 * Checks that the messages view holder toggles its unread hint by message state while its badge
 * count stays hidden. The binding is inflated directly, and one holder is bound twice, so the
 * second bind must undo the first.
 */
package app.contact.list

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.binding.ContactMessagesItemBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContactViewHolderTest {

    /** The messages row tells of unread messages and hides the hint once they are read; the count stays hidden. */
    @Test
    fun messagesRowShowsTheUnreadHintOnlyWhileUnread() {
        val context = RuntimeEnvironment.getApplication()
        // The FrameLayout supplies layout parameters only; false keeps the row unattached.
        val binding = ContactMessagesItemBinding.inflate(LayoutInflater.from(context), FrameLayout(context), false)
        // The click callback does nothing, since no tap is exercised here.
        val holder = ContactViewHolder.MessagesViewHolder(binding) {}

        holder.bindMessages(ContactListItem.MessagesItem.UnreadMessagesItem())
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(binding.sublabel.visibility, binding.badgeCount.visibility))
        holder.bindMessages(ContactListItem.MessagesItem.ReadMessagesItem())
        assertEquals(listOf(View.GONE, View.GONE), listOf(binding.sublabel.visibility, binding.badgeCount.visibility))
    }
}
