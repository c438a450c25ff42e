/*
 * Checks YourMeetingsRepository against an in-memory YourMeetingsService that counts fetches and
 * records cancelled ids. Two NetworkMeeting rows go in, and the test reads the mapped Meeting list
 * back out of the repository's meetings value.
 */
package se.sollenia.support.yourmeeting

import config.AppConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.network.api.yourmeeting.FinancialSituation
import se.sollenia.network.api.yourmeeting.NetworkMeeting
import se.sollenia.network.api.yourmeeting.YourMeetingsService
import se.sollenia.support.yourmeeting.model.MeetingType
import se.sollenia.support.yourmeeting.model.State

class YourMeetingsRepositoryTest {
    private val cancelled = mutableListOf<String>()
    /**
     * getMeetings counts into this, so the test can tell whether a second fetchYourMeetings(false)
     * call reached the service.
     */
    private var fetches = 0
    private val service = object : YourMeetingsService {
        override suspend fun getMeetings(): List<NetworkMeeting> {
            fetches++
            return listOf(
                NetworkMeeting("m1", 11, "Pension", "ONLINE", false, false, "", "2026-12-20T10:00", null, null, null, null, null, null, "book/m1", null, null),
                NetworkMeeting("m2", 12, "Loan", "VIDEO_WALL", false, true, "", null, null, null, null, null, null, null, null, null, null),
            )
        }
        override suspend fun cancel(meetingId: String) { cancelled += meetingId }
        override suspend fun markAsRead(numericId: Long) {}
        override suspend fun getFinancialSituation() = FinancialSituation()
    }
    /**
     * The AppConfig lambda supplies the base URL. The rescheduleUrl assertion below expects it put
     * in front of a meeting's relative booking path "book/m1".
     */
    private val repository = YourMeetingsRepository(service, AppConfig { "https://bank.example/" })

    /**
     * The cast is unchecked, so a test fails with a ClassCastException if meetings is not a
     * Result.Success when read.
     */
    private fun meetings() = (repository.meetings.value as Result.Success).data.items

    @Test
    fun meetingsAreLoadedOnceAndCancellingOrReadingChangesTheListedMeeting() = runBlocking {
        repository.fetchYourMeetings(false)
        repository.fetchYourMeetings(false)
        assertEquals(1, fetches)
        // m2's "VIDEO_WALL" type is expected to map to MeetingType.OTHER.
        assertEquals(listOf(MeetingType.ONLINE, MeetingType.OTHER), meetings().map { it.meetingType })
        assertEquals("https://bank.example/book/m1", meetings()[0].rescheduleUrl)
        // Only the date part of "2026-12-20T10:00" is expected to remain.
        assertEquals("2026-12-20", meetings()[0].startDate)

        repository.cancelThisMeeting("m1")
        repository.markMeetingAsRead(11)
        assertEquals(listOf("m1"), cancelled)
        // The service keeps returning the same unchanged rows, so this cancelled-and-read state
        // must come from the repository updating its own list. Id 11 is m1's numeric id.
        assertEquals(State.CANCELLED to true, meetings()[0].let { it.state to it.read })
    }
}
