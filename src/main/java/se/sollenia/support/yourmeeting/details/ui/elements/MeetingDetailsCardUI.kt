/*
 * Renders a meeting's details as a card, and draws nothing at all unless the UI state holds a
 * meeting. Sections stack top to bottom: type header, time, optional location with map,
 * description, the animated financial section, reschedule and cancel links, then a bottom strip
 * with the action button. Values come partly from the raw meeting and partly from fields the state
 * has already derived, such as time, duration, location and coordinates. All callbacks are passed
 * through to child composables, so the caller owns every state change, including storing
 * coordinates resolved by the map.
 */
package se.sollenia.support.yourmeeting.details.ui.elements

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import com.google.android.gms.maps.model.LatLng

import se.sollenia.compose.LocalAppTheme
import se.sollenia.compose.LocalDimensions
import se.sollenia.compose.TypographyStyles
import se.sollenia.compose.components.SebDivider
import se.sollenia.support.yourmeeting.details.MeetingDetailsAction
import se.sollenia.support.yourmeeting.details.MeetingDetailsUiState
import se.sollenia.support.yourmeeting.details.MeetingLocation
import se.sollenia.support.yourmeeting.model.MeetingType

@Composable
fun MeetingDetailCardUI(
    uiState: MeetingDetailsUiState,
    onLocationCoordinatesFetched: (coordinates: LatLng) -> Unit,
    onCalenderIconClicked: () -> Unit,
    onActionButtonClick: (action: MeetingDetailsAction) -> Unit,
    onFinancialSituationClick: () -> Unit,
    modifier: Modifier = Modifier,
    onViewInMapButtonClick: () -> Unit = {}
) {
    val dimensions = LocalDimensions.current

    // A null meeting skips the whole card, including the action button, even if the state holds an
    // action.
    uiState.meeting?.let { meeting ->
        Card(
            modifier =
            modifier.padding(
                start = dimensions.cardPadding,
                top = dimensions.cardTopPadding,
                end = dimensions.cardPadding,
                bottom = dimensions.cardPadding
            ),
            shape = RoundedCornerShape(dimensions.cardCornerRadius),
            elevation = dimensions.cardElevation,
        ) {
            // The outer column adds only bottom padding, so the bottom strip below spans the
            // card's full width.
            Column(
                modifier = Modifier
                    .background(LocalAppTheme.current.surface)
                    .padding(bottom = dimensions.contentPadding)
            ) {
                // Only this inner column is padded on all sides, so the header, time and info
                // sections are inset.
                Column(modifier = Modifier.padding(dimensions.contentPadding)) {
                    MeetingLocationHeader(type = meeting.meetingType)

                    MeetingTime(
                        dateTime = uiState.meetingTime,
                        timeZone = meeting.timeZone,
                        duration = uiState.duration,
                        onRequestPermissions = onCalenderIconClicked
                    )

                    SebDivider(modifier = Modifier.padding(top = dimensions.dividerPadding))

                    uiState.location?.let {
                        MeetingLocationUI(it, onViewInMapButtonClick = onViewInMapButtonClick)

                        // The map appears only for a Named location that has an address. It gets
                        // the coordinates already in state and reports coordinates it fetches
                        // through the callback.
                        if (it is MeetingLocation.Named) {
                            it.address?.let { address ->
                                MapUI(
                                    address = address,
                                    context = LocalContext.current,
                                    onLocationCoordinatesFetched = onLocationCoordinatesFetched,
                                    latLng = uiState.coordinates
                                )
                            }
                        }

                        SebDivider(modifier = Modifier.padding(top = dimensions.dividerPadding))
                    }

                    // The meeting's raw location is kept here because both the info block and the
                    // divider check below depend on it.
                    val condition = meeting.location
                    // The info block needs both a description and a location; if either is null,
                    // the block is skipped.
                    meeting.description?.let { description ->
                        condition?.let { location -> MeetingInfo(description = description, location = location) }
                    }

                    // When the flag is null, no section is composed at all. When it is false, the
                    // section animates out. The content also needs a non-null financial situation.
                    uiState.financialSituationVisible?.let { visible ->
                        AnimatedVisibility(visible) {
                            uiState.financialSituation?.let { financialSituation ->
                                FinancialSituationUI(
                                    financialSituation = financialSituation,
                                    onFinancialSituationClick = onFinancialSituationClick
                                )
                            }
                        }
                    }

                    // Example: with a location of "" and a null flag, no divider is drawn. With
                    // any non-empty location, or with the flag set to true, one divider is drawn.
                    if (!condition.isNullOrEmpty() || uiState.financialSituationVisible == true) {
                        SebDivider(modifier = Modifier.padding(top = dimensions.dividerPadding))
                    }

                    // The links are offered only as a pair, so a missing reschedule or cancel URL
                    // hides both.
                    meeting.rescheduleUrl?.let { reschedule ->
                        meeting.cancelUrl?.let { cancel ->
                            RescheduleOrCancel(reschedule = reschedule, cancel = cancel)
                        }
                    }
                }

                Column {
                    SebDivider()

                    uiState.action?.let { action ->
                        MeetingDetailsActionButton(action = action, onActionButtonClick = onActionButtonClick)
                    }
                }
            }
        }
    }
}

@Composable
fun MeetingLocationHeader(type: MeetingType) {
    // When the type has no label, no header is drawn, and the bottom padding goes with it.
    type.label()?.let { title ->
        Text(
            text = stringResource(title),
            modifier = Modifier.padding(bottom = LocalDimensions.current.contentPadding),
            color = LocalAppTheme.current.primary,
            style = TypographyStyles.subtitleStyle
        )
    }
}
