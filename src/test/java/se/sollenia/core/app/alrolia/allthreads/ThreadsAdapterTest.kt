/*
 * Checks how ThreadsAdapter binds a thread's row text, icon, subject style and attachment count.
 * bind() submits a single thread, creates a holder under a plain FrameLayout, binds position 0 and
 * clicks the row to check that the click handler receives that thread. One case covers a hidden,
 * unread thread written by an advisor, and the other a read thread written by a customer.
 */
package se.sollenia.core.app.alrolia.allthreads

import alrolia.AttachmentData
import alrolia.Person
import alrolia.ThreadMessage
import android.graphics.Typeface
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import se.sollenia.core.app.alrolia.models.AlroLiaThread
import se.sollenia.core.app.alrolia.models.PersonType
import se.sollenia.core.app.alrolia.models.ThreadState
import se.sollenia.core.app.alrolia.models.ThreadType

@RunWith(RobolectricTestRunner::class)
class ThreadsAdapterTest {
    /**
     * A fixed UTC time fills every time field, so the output does not depend on the clock.
     */
    private val time = ZonedDateTime.of(2024, 3, 1, 10, 0, 0, 0, ZoneOffset.UTC)

    /**
     * The author's id forms the guid, the thread holds a single message, and hidden is the last
     * argument.
     */
    private fun thread(author: Person, text: String, unread: Boolean, hidden: Boolean, attachments: List<AttachmentData>?) =
        AlroLiaThread(
            author, null, time, "guid-" + author.id, unread, emptyList(),
            listOf(ThreadMessage(attachments, author, text, "m1", time, emptyList())),
            ThreadState.ACTIVE, "Subject", ThreadType.ADVISOR_CUSTOMER, time, hidden
        )

    private fun bind(thread: AlroLiaThread): ThreadsAdapter.ThreadViewHolder {
        val clicked = mutableListOf<AlroLiaThread>()
        val adapter = ThreadsAdapter { clicked += it }
        adapter.submitList(listOf(thread))
        val holder = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        adapter.onBindViewHolder(holder, 0)
        // performClick runs the click listener at once, so clicked can be checked on the next
        // line.
        holder.itemView.performClick()
        assertEquals(listOf(thread), clicked)
        return holder
    }

    @Test
    fun hiddenAdvisorRowShowsTheBankAndTheMessageOnOneLine() {
        val advisor = Person("Anna", "a1", "Berg", PersonType.ADVISOR)
        val attachment = AttachmentData("f1", "bill.pdf", 10, "application/pdf", true, null)
        // The blank lines in "Hi\n\nThanks" should collapse to one space. A hidden advisor is
        // shown as "The bank:" rather than by name, and the icon text stays empty.
        val binding = bind(thread(advisor, "Hi\n\nThanks", unread = true, hidden = true, attachments = listOf(attachment))).binding
        assertEquals("The bank: Hi Thanks", binding.threadLastMessage.text.toString())
        assertEquals("", binding.iconText.text.toString())
        // An unread thread makes the subject bold.
        assertSame(Typeface.DEFAULT_BOLD, binding.threadSubject.typeface)
        assertEquals(View.VISIBLE, binding.threadMessageAttachments.visibility)
        // A single attachment makes the attachment row visible and shows the count as "1
        // attachment".
        assertEquals("1 attachment", binding.threadAttachmentsText.text.toString())
    }

    @Test
    fun customerRowShowsInitialsAndNoAttachments() {
        val customer = Person("Kim", "c1", "Lind", PersonType.CUSTOMER)
        val binding = bind(thread(customer, "Question", unread = false, hidden = false, attachments = emptyList())).binding
        assertEquals("You: Question", binding.threadLastMessage.text.toString())
        // The initials come from the first letters of the first and third Person arguments: "Kim"
        // and "Lind" give "KL".
        assertEquals("KL", binding.iconText.text.toString())
        assertSame(Typeface.DEFAULT, binding.threadSubject.typeface)
        // An empty attachment list hides the attachment row with GONE.
        assertEquals(View.GONE, binding.threadMessageAttachments.visibility)
    }
}
