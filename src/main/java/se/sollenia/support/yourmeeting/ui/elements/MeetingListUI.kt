/*
 * Shows meetings grouped by year in a scrolling list that supports pull-to-refresh, with an
 * optional centered footer after the groups. MeetingListUI turns each map entry into one list
 * item, and Footer styles the trailing text from the app theme.
 */
package se.sollenia.support.yourmeeting.ui.elements

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import se.sollenia.compose.LocalAppTheme as LocalColors
import se.sollenia.compose.LocalDimensions
import se.sollenia.compose.TypographyStyles
import se.sollenia.support.yourmeeting.model.Meeting

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun MeetingListUI(
    meetings: Map<Int, List<Meeting>>,
    footerText: String,
    pullRefreshState: PullRefreshState,
    isRefreshing: Boolean,
    onItemClicked: (Meeting) -> Unit,
    modifier: Modifier = Modifier
) {
    // The pullRefresh modifier sits on the outer Box, so a pull anywhere over the list drives
    // pullRefreshState.
    Box(
        modifier = modifier.fillMaxSize().pullRefresh(pullRefreshState),
    ) {
        val dimensions = LocalDimensions.current
        LazyColumn(
            modifier = Modifier
                .fillMaxSize(),
            contentPadding = PaddingValues(
                start = 0.dp,
                top = dimensions.listVerticalPadding,
                end = 0.dp,
                bottom = dimensions.listVerticalPadding,
            ),
        ) {
            // Each map entry becomes a single lazy item that holds all of that year's meetings.
            // Year order follows the map's iteration order, so a LinkedHashMap filled with 2024
            // and then 2023 lists 2024 first.
            meetings.entries.forEachIndexed { _, (key, meetingCard) ->
                item {
                    meetingList(
                        listMeeting = meetingCard,
                        year = key,
                        onItemClicked = onItemClicked
                    )
                }
            }
            // This item is always added, even when footerText is empty, in which case it emits
            // nothing.
            item {
                // Adding a footer if necessary
                if (footerText.isNotEmpty()) {
                    Footer(footerText = footerText)
                }
            }
        }
        // The indicator is declared after the LazyColumn, so it draws above the list at the top
        // center.
        PullRefreshIndicator(
            isRefreshing,
            pullRefreshState,
            Modifier.align(Alignment.TopCenter),
            contentColor = Color.Black,
        )
    }
}

/**
 * Takes its padding, color and text style from the theme locals, so the footer follows the current
 * theme.
 */
@Composable
fun Footer(footerText: String) {
    val dimensions = LocalDimensions.current
    val colors = LocalColors.current
    Text(
        modifier = Modifier
            .padding(top = dimensions.footerTopPadding)
            .fillMaxWidth(),
        text = footerText,
        color = colors.footerTextColor,
        style = TypographyStyles.labelBoldStyle,
        textAlign = TextAlign.Center,
    )
}
