/*
 * Compose pieces of the meeting details screen. MeetingDetailsCardUI maps the screen's handlers
 * onto MeetingDetailCardUI's parameters and turns each card action into a
 * YourMeetingDetailsEvents, which is handed to the screen's onEvent. The other composables each
 * draw one section from ready-made state or plain strings and report taps only through their
 * lambdas; none of them holds remembered state. The action button, the edit sheet and the cancel
 * dialog make up the flow that edits or cancels the meeting.
 */
package se.sollenia.support.yourmeeting.details.ui.elements

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import com.google.android.gms.maps.model.LatLng
import se.sollenia.compose.LocalAppTheme
import se.sollenia.compose.LocalDimensions
import se.sollenia.compose.TypographyStyles
import se.sollenia.support.yourmeeting.details.ActionButtonUIState
import se.sollenia.support.yourmeeting.details.FinancialSituationUIState
import se.sollenia.support.yourmeeting.details.MeetingDetailsAction
import se.sollenia.support.yourmeeting.details.MeetingLocation
import se.sollenia.support.yourmeeting.details.YourMeetingDetailsEvents
import se.sollenia.support.yourmeeting.details.YourMeetingDetailsState
import se.sollenia.ungdom.R

/** The meeting details screen's card: [MeetingDetailCardUI] with the screen's handlers. */
@Composable
fun MeetingDetailsCardUI(
    state: YourMeetingDetailsState,
    onMapClick: (LatLng) -> Unit,
    onAddToCalendar: () -> Unit,
    onEvent: (YourMeetingDetailsEvents) -> Unit,
    onChangeSituationClick: () -> Unit,
    onOpenMapClick: () -> Unit,
) = MeetingDetailCardUI(
    uiState = state,
    onLocationCoordinatesFetched = onMapClick,
    onCalenderIconClicked = onAddToCalendar,
    onActionButtonClick = { onEvent(it.toEvent()) },
    onFinancialSituationClick = onChangeSituationClick,
    onViewInMapButtonClick = onOpenMapClick,
)

/** The screen's event for an action of the card. */
private fun MeetingDetailsAction.toEvent(): YourMeetingDetailsEvents = when (this) {
    is MeetingDetailsAction.Back -> YourMeetingDetailsEvents.Back
    is MeetingDetailsAction.Cancel -> YourMeetingDetailsEvents.Cancel
    is MeetingDetailsAction.Join -> YourMeetingDetailsEvents.Join
    is MeetingDetailsAction.Retry -> YourMeetingDetailsEvents.Retry
    is MeetingDetailsAction.Reschedule -> YourMeetingDetailsEvents.Reschedule
    is MeetingDetailsAction.Close -> YourMeetingDetailsEvents.Close
    is MeetingDetailsAction.MapClick -> YourMeetingDetailsEvents.MapClick(latLng)
    is MeetingDetailsAction.Refresh -> YourMeetingDetailsEvents.Refresh
    is MeetingDetailsAction.Navigate -> YourMeetingDetailsEvents.Navigate
    else -> YourMeetingDetailsEvents.Share
}

/** When the meeting is, and a button that puts it in the calendar. */
@Composable
fun MeetingTime(dateTime: String?, timeZone: String?, duration: String?, onRequestPermissions: () -> Unit) {
    // The text column takes all the width the button leaves through weight(1f), so the calendar
    // button keeps its natural size at the end of the row.
    Row(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.weight(1f)) {
            // Nulls are dropped before joining, so a time with no zone shows the time alone, and
            // with both null the text is empty.
            Text(text = listOfNotNull(dateTime, timeZone).joinToString(" "), style = TypographyStyles.bodyBoldStyle)
            // No duration line is drawn when the duration is null.
            duration?.let { Text(text = it, style = TypographyStyles.bodyStyle) }
        }
        // The button only calls onRequestPermissions; adding the calendar entry is left to that
        // callback.
        TextButton(onClick = onRequestPermissions) { Text(stringResource(R.string.meeting_details_add_to_calendar)) }
    }
}

/** Where the meeting is; an office also gets a button that opens its address in a map app. */
@Composable
fun MeetingLocationUI(location: MeetingLocation, onViewInMapButtonClick: () -> Unit) {
    Column(modifier = Modifier.padding(top = LocalDimensions.current.dividerPadding)) {
        // A Named place shows its name in bold, plus its address and a map button only when the
        // address is not null; a Remote place shows just its text.
        when (location) {
            is MeetingLocation.Named -> {
                Text(text = location.name, style = TypographyStyles.bodyBoldStyle)
                location.address?.let {
                    Text(text = it, style = TypographyStyles.bodyStyle)
                    TextButton(onClick = onViewInMapButtonClick) { Text(stringResource(R.string.meeting_details_open_map)) }
                }
            }
            is MeetingLocation.Remote -> Text(text = location.text, style = TypographyStyles.bodyStyle)
        }
    }
}

/** What the meeting is about. */
@Composable
fun MeetingInfo(description: String, location: String) {
    Column(modifier = Modifier.padding(top = LocalDimensions.current.dividerPadding)) {
        // The location is drawn above the description as a label in the theme's secondary text
        // colour.
        Text(text = location, style = TypographyStyles.labelStyle, color = LocalAppTheme.current.secondaryText)
        Text(text = description, style = TypographyStyles.bodyStyle)
    }
}

/** The invitation to tell the bank about one's finances before the meeting; a tap opens the form. */
@Composable
fun FinancialSituationUI(financialSituation: FinancialSituationUIState, onFinancialSituationClick: () -> Unit) {
    // clickable comes before padding, so the top padding lies inside the tap area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onFinancialSituationClick)
            .padding(top = LocalDimensions.current.dividerPadding)
    ) {
        // Both texts come from the resource ids held in the state.
        Text(text = stringResource(financialSituation.titleResId), style = TypographyStyles.bodyBoldStyle)
        Text(text = stringResource(financialSituation.bodyResId), style = TypographyStyles.bodyStyle)
    }
}

/** Links to the bank's pages that change or cancel the meeting. */
@Composable
fun RescheduleOrCancel(reschedule: String, cancel: String) {
    // Read from the composition once and used by both buttons.
    val uriHandler = LocalUriHandler.current
    Row(modifier = Modifier.fillMaxWidth()) {
        // Each URL is opened exactly as given; nothing here checks that it is empty or valid.
        TextButton(onClick = { uriHandler.openUri(reschedule) }) { Text(stringResource(R.string.meeting_edit_reschedule)) }
        TextButton(onClick = { uriHandler.openUri(cancel) }) { Text(stringResource(R.string.meeting_edit_cancel)) }
    }
}

/** The card's button; it opens the edit sheet. */
@Composable
fun MeetingDetailsActionButton(action: ActionButtonUIState, onActionButtonClick: (MeetingDetailsAction) -> Unit) {
    // Every tap sends MeetingDetailsAction.Share.instance, whatever the state holds, and toEvent's
    // else branch turns it into YourMeetingDetailsEvents.Share. isEnabled can only disable the
    // button.
    TextButton(
        onClick = { onActionButtonClick(MeetingDetailsAction.Share.instance) },
        enabled = action.isEnabled,
        modifier = Modifier.fillMaxWidth(),
    ) { Text(stringResource(action.stringResId)) }
}

/** Asks whether the meeting is to be cancelled. */
@Composable
fun CancelMeetingDialog(onDismiss: () -> Unit, onCancel: () -> Unit) {
    // Tapping outside the dialog and its dismiss button both call onDismiss; only the confirm
    // button calls onCancel.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.meeting_details_cancel_confirmation_title)) },
        text = { Text(stringResource(R.string.meeting_details_cancel_confirmation_description)) },
        confirmButton = { TextButton(onClick = onCancel) { Text(stringResource(R.string.meeting_details_cancel_confirmation_positive)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.common_action_cancel)) } },
    )
}

/** The edit sheet: change the meeting's time ([edit]) or cancel it ([back]). */
@Composable
fun EditFlows(edit: () -> Unit, back: () -> Unit) {
    // The two choices are stacked as full-width buttons in one padded column, with reschedule
    // first and cancel second.
    Column(modifier = Modifier.fillMaxWidth().padding(LocalDimensions.current.contentPadding)) {
        TextButton(onClick = edit, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.meeting_edit_reschedule)) }
        TextButton(onClick = back, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.meeting_edit_cancel)) }
    }
}
