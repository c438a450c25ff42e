/*
 * Checks InlineMessageAdapter without a RecyclerView. The test submits four messages, then creates
 * and binds a holder for each position by hand and inspects the holder classes and views. Each
 * error kind gets its own holder type, while info and company messages share the info holder. The
 * link button shows for a message with a long text and url and is hidden for one without. The
 * dismiss icon reports its own message to the listener.
 */
package se.sollenia.common.ui.inlinemessage

import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.sollenia.common.ui.inlinemessage.InlineMessageAdapter.InlineMessageViewHolder.InfoMessageViewHolder
import se.sollenia.common.ui.inlinemessage.InlineMessageAdapter.InlineMessageViewHolder.PermanentErrorViewHolder
import se.sollenia.common.ui.inlinemessage.InlineMessageAdapter.InlineMessageViewHolder.TemporaryErrorViewHolder

@RunWith(RobolectricTestRunner::class)
class InlineMessageAdapterTest {

    @Test
    fun eachKindGetsItsRowAndAnInfoRowOffersItsLinkAndDismiss() {
        val dismissed = mutableListOf<InlineMessage>()
        // The listener records dismissed messages and ignores link clicks.
        val adapter = InlineMessageAdapter(object : InlineMessageAdapter.InlineMessageListener {
            override fun onLinkClick(message: InlineMessage) = Unit
            override fun onDismiss(message: InlineMessage) { dismissed += message }
        })
        val linked = InlineMessage(InlineMessage.Kind.INFO_MESSAGE, "T", "M", longMessage = "Long", url = "https://x")
        val bare = InlineMessage(InlineMessage.Kind.SME_MESSAGE, "T", "M")
        // The holders below are built straight after submitList, so the list must already be in
        // place by then.
        adapter.submitList(listOf(
            InlineMessage(InlineMessage.Kind.TEMPORARY_ERROR, "T", "M"),
            InlineMessage(InlineMessage.Kind.PERMANENT_ERROR, "T", "M"),
            linked,
            bare
        ))
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        // Creates each holder with its position's view type and binds it, in the same order as
        // RecyclerView.
        val holders = (0 until adapter.itemCount).map { position ->
            adapter.onCreateViewHolder(parent, adapter.getItemViewType(position)).also { adapter.onBindViewHolder(it, position) }
        }

        assertTrue(holders[0] is TemporaryErrorViewHolder)
        assertTrue(holders[1] is PermanentErrorViewHolder)
        assertTrue(holders[2] is InfoMessageViewHolder && holders[3] is InfoMessageViewHolder)
        val linkButton = { holder: InlineMessageAdapter.InlineMessageViewHolder ->
            holder.itemView.findViewById<View>(se.sollenia.ungdom.R.id.linkButton)
        }
        assertEquals(View.VISIBLE, linkButton(holders[2]).visibility)
        assertEquals(View.GONE, linkButton(holders[3]).visibility)
        // Clicking dismiss on the bare company message must deliver that message, and only that
        // message, to onDismiss.
        holders[3].itemView.findViewById<View>(se.sollenia.ungdom.R.id.dismissIcon).performClick()
        assertEquals(listOf(bare), dismissed)
    }
}
