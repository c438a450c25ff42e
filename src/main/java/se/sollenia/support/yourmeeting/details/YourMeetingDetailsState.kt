package se.sollenia.support.yourmeeting.details

import com.google.android.gms.maps.model.LatLng
import se.sollenia.support.yourmeeting.model.Meeting

/**
 * What the meeting details screen shows: the meeting and its card's parts, the edit sheet, the
 * cancellation's progress ([meetingDetailsMessage]) and an error to show.
 */
data class YourMeetingDetailsState(
    val meeting: Meeting? = null,
    val isLoading: Boolean = false,
    val isDeleted: Boolean = false,
    val showBottomSheet: Boolean = false,
    val meetingDetailsMessage: MeetingDetailsMessage? = null,
    val errorState: Error? = null,
    /** The start, as the card shows it ("2026-12-16 10:00"). */
    val meetingTime: String? = null,
    /** The length, as the card shows it ("45 min"); null when the end is unknown. */
    val duration: String? = null,
    val location: MeetingLocation? = null,
    /** Where the map puts the office, once its address has been looked up. */
    val coordinates: LatLng? = null,
    /** Null leaves the financial situation section out. */
    val financialSituationVisible: Boolean? = null,
    val financialSituation: FinancialSituationUIState? = null,
    val action: ActionButtonUIState? = null,
)

/** The meeting card's name for the screen's state. */
typealias MeetingDetailsUiState = YourMeetingDetailsState

/** Where a meeting takes place. */
sealed class MeetingLocation {
    /** At an office: its name and street address. */
    data class Named(val name: String, val address: String?) : MeetingLocation()

    /** Online or by phone: how it is held. */
    data class Remote(val text: String) : MeetingLocation()
}

/** What the user does on the meeting details screen. */
sealed class YourMeetingDetailsEvents {
    /** The cancel confirmation is dismissed. */
    object Back : YourMeetingDetailsEvents()

    /** The cancellation is confirmed (or tried again after it failed). */
    object Cancel : YourMeetingDetailsEvents()

    /** The edit sheet has closed. */
    object Join : YourMeetingDetailsEvents()

    /** The error is dismissed. */
    object Retry : YourMeetingDetailsEvents()

    /** A web flow that changes the meeting is opened; the meeting is read again when the sheet closes. */
    object Reschedule : YourMeetingDetailsEvents()

    /** The screen is back while its meeting is cancelled. */
    object Close : YourMeetingDetailsEvents()

    /** The office's address has been looked up. */
    data class MapClick(val latLng: LatLng) : YourMeetingDetailsEvents()

    /** The card's action button: open the edit sheet. */
    object Share : YourMeetingDetailsEvents()

    /** The edit sheet's cancel choice: ask for confirmation. */
    object Refresh : YourMeetingDetailsEvents()

    /** The meeting can't be changed here (no reschedule link). */
    object Navigate : YourMeetingDetailsEvents()
}
