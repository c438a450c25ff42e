package se.sollenia.support.yourmeeting.details.mvp

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.threeten.bp.Duration
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.support.yourmeeting.YourMeetingsRepository
import se.sollenia.support.yourmeeting.details.ActionButtonUIState
import se.sollenia.support.yourmeeting.details.Error
import se.sollenia.support.yourmeeting.details.FinancialSituationUIState
import se.sollenia.support.yourmeeting.details.MeetingDetailsMessage
import se.sollenia.support.yourmeeting.details.MeetingLocation
import se.sollenia.support.yourmeeting.details.YourMeetingDetailsEvents
import se.sollenia.support.yourmeeting.details.YourMeetingDetailsState
import se.sollenia.support.yourmeeting.details.ui.screen.convertApiStringToTimeStamp
import se.sollenia.support.yourmeeting.model.Meeting
import se.sollenia.support.yourmeeting.model.State
import se.sollenia.ungdom.R

/**
 * The meeting details screen's state and what its events do: the edit sheet, the cancellation
 * (asked, confirmed, sent through the meetings repository) and reading the meeting again after a
 * web flow changed it.
 */
class YourMeetingDetailsViewModel internal constructor(
    meeting: Meeting?,
    private val repository: YourMeetingsRepository,
) : ViewModel() {

    var state by mutableStateOf(YourMeetingDetailsState().withMeeting(meeting))
        private set

    /** A web flow that changes the meeting was opened; the meeting is read again when the user is back from it. */
    private var rescheduling = false

    fun onEvent(event: YourMeetingDetailsEvents) {
        when (event) {
            is YourMeetingDetailsEvents.MapClick -> state = state.copy(coordinates = event.latLng)
            YourMeetingDetailsEvents.Share -> state = state.copy(showBottomSheet = true)
            YourMeetingDetailsEvents.Refresh ->
                state = state.copy(showBottomSheet = false, meetingDetailsMessage = MeetingDetailsMessage.Empty.instance)
            YourMeetingDetailsEvents.Back -> state = state.copy(meetingDetailsMessage = null)
            YourMeetingDetailsEvents.Cancel -> cancel()
            YourMeetingDetailsEvents.Reschedule -> rescheduling = true
            // The sheet closes; it is sent as the web flow opens, so the meeting is read again only in onBack.
            YourMeetingDetailsEvents.Join -> state = state.copy(showBottomSheet = false)
            YourMeetingDetailsEvents.Navigate -> state = state.copy(
                showBottomSheet = false,
                errorState = Error(true, messageResID = R.string.error_generic_error_message, errorMessage = "No reschedule url found."),
            )
            YourMeetingDetailsEvents.Retry -> state = state.copy(errorState = null)
            // The screen leaves through its own back action; nothing here changes.
            YourMeetingDetailsEvents.Close -> Unit
        }
    }

    /** The details are on top again (a page opened over them closed): after a web flow, the meeting is read again. */
    fun onBack() {
        if (rescheduling) {
            rescheduling = false
            reload()
        }
    }

    /** The cancel dialog's confirmation (DialogButtonListener 22): the meeting shown is cancelled. */
    fun cancelMeeting(meetingId: String) = onEvent(YourMeetingDetailsEvents.Cancel)

    private fun cancel() {
        val meetingId = state.meeting?.meetingId ?: return
        state = state.copy(meetingDetailsMessage = MeetingDetailsMessage.Loading.instance)
        viewModelScope.launch {
            val result = repository.cancelThisMeeting(meetingId)
            state = if (result is Result.Error) {
                state.copy(meetingDetailsMessage = MeetingDetailsMessage.Error(result.exception.message))
            } else {
                state.copy(meetingDetailsMessage = MeetingDetailsMessage.Cancelled(), isDeleted = true, action = null)
            }
        }
    }

    private fun reload() {
        val meetingId = state.meeting?.meetingId ?: return
        viewModelScope.launch {
            repository.fetchYourMeetings(true)
            (repository.meetings.value as? Result.Success)?.data?.items
                ?.find { it.meetingId == meetingId }
                ?.let { state = state.withMeeting(it) }
        }
    }

    /** Builds the view model of one meeting; the screen's graph holds one. */
    class Factory internal constructor(private val repository: YourMeetingsRepository) {
        fun create(meeting: Meeting?): YourMeetingDetailsViewModel = YourMeetingDetailsViewModel(meeting, repository)
    }
}

/** The card's parts of [meeting]: when, how long, where, the financial situation and the edit button. */
internal fun YourMeetingDetailsState.withMeeting(meeting: Meeting?): YourMeetingDetailsState {
    if (meeting == null) return copy(meeting = null)
    val from = meeting.fromTime?.convertApiStringToTimeStamp()
    val until = meeting.untilTime?.convertApiStringToTimeStamp()
    val booked = meeting.state == State.BOOKED
    return copy(
        meeting = meeting,
        isDeleted = !booked,
        meetingTime = meeting.fromTime?.replace('T', ' ')?.take(16),
        duration = if (from != null && until != null) "${Duration.between(from, until).toMinutes()} min" else null,
        location = if (meeting.address != null) MeetingLocation.Named(meeting.location.orEmpty(), meeting.address)
        else MeetingLocation.Remote(meeting.detailText),
        financialSituationVisible = meeting.financialSituationUrl?.let { booked },
        financialSituation = FinancialSituationUIState(
            R.string.meeting_details_financial_situation_title,
            R.string.meeting_details_financial_situation_body,
        ),
        action = if (booked) ActionButtonUIState(R.string.meeting_details_edit, true) else null,
    )
}

/** Hands the screen's meeting to [factory]; what the fragment's viewModels() asks for. */
class MeetingDetailsViewModelImpl(
    private val factory: YourMeetingDetailsViewModel.Factory,
    private val meeting: Meeting?,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = factory.create(meeting) as T
}
