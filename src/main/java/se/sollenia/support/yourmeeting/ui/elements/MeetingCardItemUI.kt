/*
 * Renders one year's meetings as a card: meetingList draws the year heading through yearText, then
 * one meetingOverviewItem per meeting, with dividers between them. Each row is clickable and hands
 * its own Meeting back through onItemClicked, so the caller decides what a tap does. None of these
 * functions keep state; everything shown comes from the Meeting objects and the year passed in. A
 * meeting's state and type choose its status text and icon, and a cancelled meeting shows a
 * cancelled label and no icon.
 */
package se.sollenia.support.yourmeeting.ui.elements

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import se.sollenia.compose.LocalDimensions
import se.sollenia.compose.LocalAppTheme as LocalSebColors
import se.sollenia.compose.TypographyStyles
import se.sollenia.compose.components.SebDivider
import se.sollenia.support.yourmeeting.model.Meeting
import se.sollenia.support.yourmeeting.model.State
import se.sollenia.ungdom.R
import theme.colors
import theme.dimensions

/**
 * Meetings appear in the list's own order. An empty list still draws the card with only the year
 * heading.
 */
@Composable
fun meetingList(listMeeting: List<Meeting>, year: Int, onItemClicked: (Meeting) -> Unit) {
    Card(
        modifier = Modifier.padding(bottom = LocalDimensions.current.contentPadding),
        elevation = LocalDimensions.current.smallSpacing,
        shape = RoundedCornerShape(LocalDimensions.current.cornerRadius)
    ) {
        Column(
            modifier = Modifier
                .background(color = LocalSebColors.current.cardBackground)
        ) {
            yearText(year)
            // Example: with three meetings, size - 1 is 2, so dividers follow indexes 0 and 1
            // only.
            listMeeting.forEachIndexed { index, item ->
                meetingOverviewItem(
                    meeting = item,
                    startDate = item.startDate,
                    onItemClicked = onItemClicked
                )
                // Separator between meetings, none after the last one
                if (index < listMeeting.size - 1) {
                    SebDivider(
                        Modifier
                            .padding(start = LocalDimensions.current.contentPadding)
                    )
                }
            }
        }
    }
}

/**
 * The startDate text is shown exactly as given. meetingList passes the meeting's own startDate
 * here.
 */
@Composable
fun meetingOverviewItem(
    meeting: Meeting,
    startDate: String,
    onItemClicked: (Meeting) -> Unit
) {
    // The padding comes before clickable, so the touch target and ripple cover the padded-in
    // content and not the outer spacing.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = dimensions().itemVerticalPadding, top = dimensions().itemVerticalPadding)
            .padding(horizontal = dimensions().contentPadding)
            .clickable(onClick = { onItemClicked.invoke(meeting) })
    ) {
        Row(modifier = Modifier.padding()) {
            Text(
                stringResource(id = R.string.meeting_generic_title),
                color = colors().onPrimary,
                style = TypographyStyles.bodyBoldStyle
            )
            // The weighted spacer takes all free width, which pushes the date to the right edge of
            // the row.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                startDate,
                color = colors().onPrimary,
                style = TypographyStyles.bodyBoldStyle
            )
        }
        Row(
            modifier = Modifier
                .padding(top = dimensions().smallSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Cancellation overrides the meeting type. Otherwise the type may give no resource,
            // and then no status text is drawn.
            val statusText: Int? = if (meeting.state == State.CANCELLED) {
                R.string.meeting_cancelled_status
            } else {
                meeting.meetingType.statusTextRes()
            }
            statusText?.let { text ->
                Text(
                    modifier = Modifier
                        .padding(end = dimensions().iconSpacing),
                    text = stringResource(text),
                    color = colors().outline,
                    style = TypographyStyles.labelBoldStyle
                )
            }
            // The type icon appears only for meetings that are not cancelled and only when the
            // type supplies an icon. With a null contentDescription, accessibility services skip
            // it as decoration.
            if (meeting.state != State.CANCELLED) {
                meeting.meetingType.iconRes()?.let { type ->
                    Icon(
                        painter = painterResource(type),
                        contentDescription = null,
                        tint = colors().onPrimary
                    )
                }
            }
            // This spacer keeps detailText right-aligned whether or not the status text and icon
            // are present.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                meeting.detailText,
                color = colors().outline,
                style = TypographyStyles.labelBoldStyle
            )
        }
    }
}

/**
 * The heading spans the full width and prints the year with Int.toString, so it has no grouping
 * separators.
 */
@Composable
fun yearText(year: Int) {
    Text(
        text = year.toString(),
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = dimensions().contentPadding,
                start = dimensions().contentPadding,
                bottom = dimensions().titleBottomPadding
            ),
        color = colors().onPrimary,
        style = TypographyStyles.subtitleStyle
    )
}
