/*
 * Holds the user's meetings and financial situation as read-only state flows and loads them from
 * YourMeetingsService. Each load sets the state to Loading, then to Success with the mapped
 * response or to Error with the exception. Both loads run through one shared CoroutineThrottler.
 * Cancelling a meeting or marking it read calls the service first and then changes the matching
 * item in the already-loaded list in place. release() puts only the meetings state back to Idle.
 */
package se.sollenia.support.yourmeeting

import config.AppConfig
import util.ContextUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import support.lazy.LazyRepository.Releasable
import logging.TimberLogger
import meetings.MeetingList
import meetings.MeetingMapper
import se.sollenia.common.coroutines.CoroutineThrottler
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.network.api.yourmeeting.FinancialSituation
import se.sollenia.network.api.yourmeeting.YourMeetingsService
import se.sollenia.support.yourmeeting.model.State

internal class YourMeetingsRepository(
        private val service: YourMeetingsService,
        private val urlProvider: AppConfig
) : Releasable {

    /**
     * Starts as Idle. fetchYourMeetings(false) treats Idle as "never loaded".
     */
    private val meetingsState = MutableStateFlow<Result<MeetingList>>(Result.Idle)
    val meetings = meetingsState.asStateFlow()

    private val financialSituationState = MutableStateFlow<Result<FinancialSituation>>(Result.Idle)
    val financialSituation = financialSituationState.asStateFlow()

    private val coroutineRunner = CoroutineThrottler()

    /**
     * The financial situation state is kept as it is. Because meetings go back to Idle, the next
     * non-forced fetchYourMeetings reloads them.
     */
    override fun release() {
        meetingsState.value = Result.Idle
    }

    /**
     * Returns Success once the service call succeeds, even when no list is loaded or no item has
     * this id.
     */
    suspend fun cancelThisMeeting(meetingId: String): Result<Unit> {
        return try {
            service.cancel(meetingId)

            (meetings.value as? Result.Success<MeetingList>)?.data?.let { currentData ->
                currentData.items.find { meeting -> meeting.meetingId == meetingId }?.state = State.CANCELLED
                // Reassigns the state with the same list object, now changed in place, rather than
                // a copy.
                meetingsState.value = Result.Success(currentData)
            }

            Result.Success(Unit)
        } catch (e: Exception) {
            // Runs before logging and before the Error is built, so it is the first step on every
            // failure.
            ContextUtils.rethrowIfCancellation(e)
            TimberLogger.error(e, "Exception occurred when canceling the meeting with id $meetingId")
            Result.Error(e, null)
        }
    }

    suspend fun fetchFinancialSituation() {
        // This load has no already-loaded check, so every call goes through the throttler and the
        // service.
        coroutineRunner.throttle(action = {
            try {
                financialSituationState.value = Result.Loading(null)
                val response = service.getFinancialSituation()
                financialSituationState.value = Result.Success(response)
            } catch (e: Exception) {
                ContextUtils.rethrowIfCancellation(e)
                TimberLogger.debug("Exception occurred when fetching financial situation")
                financialSituationState.value = Result.Error(e, null)
            }
        })
    }

    suspend fun fetchYourMeetings(forceRefresh: Boolean) {
        // Only load when forced or when nothing has been loaded yet
        if (forceRefresh || meetings.value == Result.Idle) {
            coroutineRunner.throttle(action = {
                try {
                    meetingsState.value = Result.Loading(null)
                    val response = service.getMeetings()
                    // The mapper also gets the configured base URL along with the raw response.
                    val data = MeetingMapper.map(response, urlProvider.baseUrl())
                    meetingsState.value = Result.Success(data)
                } catch (e: Exception) {
                    ContextUtils.rethrowIfCancellation(e)
                    TimberLogger.error(e, "Exception occurred when fetching meetings")
                    meetingsState.value = Result.Error(e, null)
                }
            })
        }
    }

    suspend fun markMeetingAsRead(numericId: Long) {
        try {
            // The list is only changed after this call returns. Failures are logged and not
            // returned, and the state stays as it was.
            service.markAsRead(numericId)
            (meetings.value as? Result.Success<MeetingList>)?.data?.let { currentData ->
                currentData.items.find { meeting -> meeting.numericId == numericId }?.read = true
                meetingsState.value = Result.Success(currentData)
            }
        } catch (e: Exception) {
            ContextUtils.rethrowIfCancellation(e)
            TimberLogger.error(e, "Exception occurred when marking as read the meeting with id $numericId")
        }
    }
}
