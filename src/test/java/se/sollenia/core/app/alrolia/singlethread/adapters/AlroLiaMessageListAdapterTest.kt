/*
 * Binds message rows through a real RecyclerView laid out on a fixed screen, then checks what each
 * row shows and what a tap reports. The message helper builds one item with a two-line text and
 * one attachment. Only the guid, author type and fold state vary, so differences between rows come
 * from those three inputs alone.
 */
package se.sollenia.core.app.alrolia.singlethread.adapters

import alrolia.AttachmentData
import alrolia.MessageItem
import alrolia.Person
import alrolia.ThreadMessage
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.ZonedDateTime
import se.sollenia.core.app.alrolia.models.PersonType
import se.sollenia.ungdom.R

@RunWith(RobolectricTestRunner::class)
class AlroLiaMessageListAdapterTest {

    private fun message(guid: String, type: PersonType, state: MessageState) = MessageItem(
        ThreadMessage(listOf(AttachmentData("f1", "docs/offer.pdf", 2048, "application/pdf", true, null)), Person("Anna", "p1", "Berg", type),
            "Hello\nthere", guid, ZonedDateTime.now(), emptyList()),
        state,
    )

    /**
     * Measuring and laying out at 1080×1920 makes the RecyclerView create and bind view holders;
     * before layout, findViewHolderForAdapterPosition returns null.
     */
    private fun show(adapter: AlroLiaMessageListAdapter): RecyclerView {
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = adapter
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    /** A hidden advisor is shown as the bank; a collapsed message shows one line and no files, an expanded one all of it. */
    @Test
    fun rowsShowAuthorAndFoldedState() {
        val adapter = AlroLiaMessageListAdapter()
        // Set before show() lays the list out, so the rows are bound with the hidden identity
        // already in force.
        adapter.hiddenIdentity = true
        adapter.submitList(listOf(message("a", PersonType.ADVISOR, MessageState.COLLAPSED), message("b", PersonType.CUSTOMER, MessageState.EXPANDED)))
        val list = show(adapter)
        val context = list.context
        val collapsed = list.findViewHolderForAdapterPosition(0) as AlroLiaMessageListAdapter.MessageViewHolder
        val expanded = list.findViewHolderForAdapterPosition(1) as AlroLiaMessageListAdapter.MessageViewHolder
        assertEquals(context.getString(R.string.secure_messages_sender_seb), collapsed.author.text)
        // The message text contains a line break, so maxLines of 1 shows that the collapsed row is
        // cut to its first line.
        assertEquals(1, collapsed.text.maxLines)
        assertEquals(View.GONE, collapsed.attachments.visibility)
        assertEquals(context.getString(R.string.secure_messages_author_type_customer_label), expanded.author.text)
        assertEquals(View.VISIBLE, expanded.attachments.visibility)
        // The attachment list gets one item for the message's single file.
        assertEquals(1, expanded.attachments.adapter!!.itemCount)
    }

    /** A tap hands the message on folded the other way, for the presenter to show. */
    @Test
    fun tapTogglesTheMessage() {
        val adapter = AlroLiaMessageListAdapter()
        val clicked = mutableListOf<MessageItem>()
        // Only records each reported item, so the test sees exactly what the adapter hands on.
        adapter.clickListener = object : AlroLiaMessageListAdapter.Listener {
            override fun onMessageClicked(item: MessageItem) {
                clicked += item
            }
        }
        adapter.submitList(listOf(message("a", PersonType.SUPPORT, MessageState.COLLAPSED)))
        val list = show(adapter)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The row started COLLAPSED, so the reported item carries EXPANDED and keeps guid "a".
        assertEquals(listOf(MessageState.EXPANDED), clicked.map { it.state })
        assertEquals("a", clicked.single().message.guid)
    }
}
