/*
 * Converts backend thread payloads into the app's thread model, and drives the threads presenter
 * with a fake model and view that record their calls. The thread helper builds one fixed payload
 * in which only the guid, update time, status and type vary, so each test feeds the factory known
 * data and compares the mapped fields. The presenter test swaps the model's Single between two
 * refreshes and asserts the exact sequence of view calls, which fixes both the order and the
 * content of the loading, list and error calls.
 */
package se.sollenia.core.app.alrolia.allthreads.mvp

import io.reactivex.Single
import materials.Session
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.sollenia.core.app.alrolia.models.AlroLiaThread
import se.sollenia.core.app.alrolia.models.AlroLiaThread.AlroLiaThreadFactory
import se.sollenia.core.app.alrolia.models.PersonType
import se.sollenia.core.app.alrolia.models.ThreadState
import se.sollenia.core.app.alrolia.models.ThreadType
import se.sollenia.model.mas2.api.Mas2AlroLiaAttachment
import se.sollenia.model.mas2.api.Mas2AlroLiaThread

@RunWith(RobolectricTestRunner::class)
class AlroLiaThreadsPresenterTest {
    private val advisor = Mas2AlroLiaThread.Person("Eva", "a1", "Berg", "ADVISOR")
    private val customer = Mas2AlroLiaThread.Person("Alva", "c1", "Ek", "CUSTOMER")

    /**
     * Every thread has one advisor member and one message from that advisor, read by the customer;
     * only guid "b" passes true as the fifth payload argument.
     */
    private fun thread(guid: String, updatedAt: String, status: String = "ACTIVE", type: String = "CUSTOMER_SUPPORT") =
        AlroLiaThreadFactory.fromMasThread(
            Mas2AlroLiaThread(
                customer, "C-1", "2024-05-01T08:00:00Z", guid, guid == "b",
                listOf(Mas2AlroLiaThread.Member("m1", advisor)),
                listOf(
                    Mas2AlroLiaThread.Message(
                        listOf(Mas2AlroLiaAttachment("f1", "kvitto.pdf", 2048L, "application/pdf", null)),
                        advisor, "  Hej Alva!  ", "msg-$guid", "2024-05-02",
                        listOf(Mas2AlroLiaThread.ReadStatus(true, customer, "2024-05-03T10:15:00+02:00"))
                    )
                ),
                status, "Fråga om kort", type, updatedAt, null
            )
        )

    @Test
    fun aBackendThreadBecomesTheAppsThreadWithPeopleMessagesAndDates() {
        // The assertions below show "Locked" mapping to LOCKED and the unrecognised type "unknown"
        // mapping to ADVISOR_CUSTOMER.
        val t = thread("a", "2024-05-03T10:15:00+02:00", status = "Locked", type = "unknown")
        assertEquals(PersonType.CUSTOMER, t.author.type)
        assertEquals(PersonType.ADVISOR, t.members.single().user.type)
        assertEquals(ThreadState.LOCKED, t.status)
        assertEquals(ThreadType.ADVISOR_CUSTOMER, t.type)
        assertEquals(false, t.isHiddenIdentity)
        val message = t.messages.single()
        // The payload text "  Hej Alva!  " arrives with its surrounding spaces removed.
        assertEquals("Hej Alva!", message.text)
        assertEquals(2048, message.attachments!!.single().size)
        assertEquals(false, message.attachments!!.single().isAvailable)
        // The date-only string "2024-05-02" still parses, giving day 2.
        assertEquals(2, message.createdAt.dayOfMonth)
        // Compared as instants because readAt and updatedAt come from the same offset string.
        assertEquals(t.updatedAt.toInstant(), message.readStatus.single().readAt.toInstant())
    }

    @Test
    fun theThreadsAreListedNewestFirstOrTheErrorIsShown() {
        // A var because loadThreads reads it on every call, so reassigning it before the second
        // refresh makes only that refresh fail.
        var answer: Single<List<AlroLiaThread>> = Single.just(
            listOf(thread("a", "2024-05-01T09:00:00Z"), thread("b", "2024-05-03T09:00:00Z"), thread("c", "2024-05-02T09:00:00Z"))
        )
        val shown = mutableListOf<String>()
        val presenter = AlroLiaThreadsPresenter(object : AllThreadsModel {
            override fun clearCache() {}
            override fun loadThreads(forced: Boolean) = answer
            override fun hasMoreThreads() = false
        })
        presenter.attach(object : AllThreadsView {
            override fun showThreads(threads: List<AlroLiaThread>) { shown += threads.joinToString("") { it.guid } }
            override fun setLoading(isRefreshing: Boolean) { shown += "loading $isRefreshing" }
            override fun showError(throwable: Throwable) { shown += "error ${throwable.message}" }
            override fun showEmptyState() { shown += "empty" }
        })
        presenter.setRefreshing(true)
        answer = Single.error(IllegalStateException("offline"))
        presenter.setRefreshing(true)
        // With update days 03, 02 and 01, the threads b, c and a list as "bca"; the failed refresh
        // still ends with loading false and never reaches showThreads.
        assertEquals(
            listOf("loading true", "bca", "loading false", "loading true", "error offline", "loading false"),
            shown
        )
    }

    @Test
    fun aMessageIsReadOrWrittenByTheSignedInUserOnlyByTheirOwnId() {
        val message = thread("a", "2024-05-03T10:15:00+02:00").messages.single()
        val customerSession = Session(userId = "c1")
        val advisorSession = Session(userId = "a1")
        // Read status is matched against the session's userId: customer c1 has read the message,
        // advisor a1 has not, and a null session counts as unread.
        assertEquals(true, message.isRead(customerSession))
        assertEquals(false, message.isRead(advisorSession))
        assertEquals(false, message.author.isCurrentUser(customerSession))
        assertEquals(true, message.author.isCurrentUser(advisorSession))
        assertEquals(false, message.isRead(null))
    }
}
