/*
 * Drives YourMeetingDetailsViewModel under Robolectric with a real YourMeetingsRepository over an
 * in-memory service whose cancel can be made to throw. Events go in through onEvent. A cancel
 * finishes on the main looper, so the test idles the looper before reading state. The second test
 * only reads the state the view model builds from the Meeting it is given at construction.
 */
package se.sollenia.support.yourmeeting.details.mvp

import android.os.Looper
import config.AppConfig
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.sollenia.network.api.yourmeeting.FinancialSituation
import se.sollenia.network.api.yourmeeting.NetworkMeeting
import se.sollenia.network.api.yourmeeting.YourMeetingsService
import se.sollenia.support.yourmeeting.YourMeetingsRepository
import se.sollenia.support.yourmeeting.details.MeetingDetailsMessage
import se.sollenia.support.yourmeeting.details.MeetingLocation
import se.sollenia.support.yourmeeting.details.YourMeetingDetailsEvents
import se.sollenia.support.yourmeeting.model.Meeting
import se.sollenia.support.yourmeeting.model.MeetingType
import se.sollenia.support.yourmeeting.model.State

@RunWith(RobolectricTestRunner::class)
class YourMeetingDetailsViewModelTest {
    private val cancelled = mutableListOf<String>()
    /**
     * cancel reads this on each call, so flipping it between events turns the next cancel into an
     * IOException("offline") without building a new view model.
     */
    private var failCancel = false
    private val service = object : YourMeetingsService {
        override suspend fun getMeetings(): List<NetworkMeeting> = emptyList()
        override suspend fun cancel(meetingId: String) {
            if (failCancel) throw IOException("offline")
            cancelled += meetingId
        }
        override suspend fun markAsRead(numericId: Long) {}
        // Throws, so any path that asks for the financial situation fails the test.
        override suspend fun getFinancialSituation(): FinancialSituation = throw UnsupportedOperationException()
    }

    /**
     * The start and end are 45 minutes apart at the same offset, which gives the "45 min" duration
     * expected below. Only the type, address and state vary between meetings.
     */
    private fun meeting(type: MeetingType, address: String?, state: State = State.BOOKED) = Meeting(
        "m1", 1L, "Pension", type, state, false, "We call you", "2026-12-16T10:00:00+01:00", "2026-12-16T10:45:00+01:00",
        "CET", "Kungsgatan office", address, null, null, null, null, null, "2026-12-16",
    )

    private fun viewModel(meeting: Meeting) =
        YourMeetingDetailsViewModel(meeting, YourMeetingsRepository(service, AppConfig { "http://localhost/" }))

    @Test
    fun cancelIsAskedThenSentAndAFailureIsShownWithTheMeetingKept() {
        val model = viewModel(meeting(MeetingType.OFFICE, "Kungsgatan 1"))
        model.onEvent(YourMeetingDetailsEvents.Refresh)
        // Right after a Refresh, no message is expected.
        assertTrue(model.state.meetingDetailsMessage is MeetingDetailsMessage.Empty)

        failCancel = true
        model.onEvent(YourMeetingDetailsEvents.Cancel)
        // The cancel's outcome is visible in state only after the main looper has run its pending
        // work.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("offline", (model.state.meetingDetailsMessage as MeetingDetailsMessage.Error).message)
        // The failed cancel keeps the meeting: isDeleted stays false and the exception's own
        // message is shown.
        assertEquals(false, model.state.isDeleted)

        failCancel = false
        model.onEvent(YourMeetingDetailsEvents.Cancel)
        shadowOf(Looper.getMainLooper()).idle()
        // Only the second, successful cancel is recorded, because the first threw before adding
        // its id.
        assertEquals(listOf("m1"), cancelled)
        assertTrue(model.state.meetingDetailsMessage is MeetingDetailsMessage.Cancelled)
        assertEquals(true, model.state.isDeleted)
        // Once the meeting is cancelled, the card offers no action.
        assertEquals(null, model.state.action)
    }

    @Test
    fun cardPartsFollowTheMeeting() {
        val office = viewModel(meeting(MeetingType.OFFICE, "Kungsgatan 1")).state
        // Expected as the start's local date and time, without seconds or offset.
        assertEquals("2026-12-16 10:00", office.meetingTime)
        assertEquals("45 min", office.duration)
        // An OFFICE meeting with an address shows its place name together with that address.
        assertEquals(MeetingLocation.Named("Kungsgatan office", "Kungsgatan 1"), office.location)
        assertEquals(true, office.action?.isEnabled)

        val online = viewModel(meeting(MeetingType.ONLINE, null, State.CANCELLED)).state
        // An ONLINE meeting without an address is expected as a Remote location carrying its "We
        // call you" text.
        assertEquals(MeetingLocation.Remote("We call you"), online.location)
        // A meeting that is already CANCELLED when the view model is built counts as deleted from
        // the start and has no action.
        assertEquals(true, online.isDeleted)
        assertEquals(null, online.action)
    }
}
