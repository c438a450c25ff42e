/*
 * Lays out a screen as a full-size column with an optional top bar above a content area that is
 * either a loading view or caller content. The first overload builds on the second: it wraps
 * caller content in a vertically scrolling column, optionally pins an overlay below it, and can
 * stack a pull-to-refresh indicator over the top of the area. Both overloads read no shared state
 * beyond theme defaults.
 */
package se.sollenia.compose.components

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import se.sollenia.compose.LocalAppTheme

/**
 * Plain Float turned into dp where used; it is the bottom padding given to the scroll area
 * whenever an overlay is present.
 */
internal val BottomBarHeight = 56f

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SebScaffold(
    modifier: Modifier = Modifier,
    topBar: (@Composable ColumnScope.() -> Unit)?,
    scrollableContent: @Composable ColumnScope.() -> Unit,
    scrollState: ScrollState = rememberScrollState(),
    backgroundColor: Color = LocalAppTheme.current.canvasPrimary,
    bottomOverlayContent: (@Composable ColumnScope.() -> Unit)? = null,
    refreshing: Boolean = false,
    pullRefreshState: PullRefreshState? = null,
    isLoading: Boolean = false
) {
    // Navigation-bar padding is added to the caller's modifier, which the other overload applies
    // only to the content Box, so it pads the content area but not the top bar.
    SebScaffold(
        modifier = modifier.navigationBarsPadding(),
        topBar = topBar,
        backgroundColor = backgroundColor,
        isLoading = isLoading,
        content = {
            Column {
                // weight(1f) gives the scroll area all height left after the overlay column is
                // measured, so the overlay stays at the bottom while only this part scrolls.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .verticalScroll(scrollState)
                        // Without an overlay the content follows the keyboard, with one it leaves room below
                        .conditional(bottomOverlayContent == null) { imePadding() }
                        .conditional(bottomOverlayContent != null) { padding(bottom = BottomBarHeight.dp) }
                ) {
                    scrollableContent()
                }

                // The overlay column takes its own measured height, placed after the scroll area
                // in the same Column.
                if (bottomOverlayContent != null) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                    ) {
                        bottomOverlayContent()
                    }
                }
            }

            // this is on top 'scrollableContent'
            pullRefreshState?.let {
                // Shown only when a state is supplied; refreshing drives the spinner, and
                // TopCenter here is the top of the content Box, just under the top bar.
                PullRefreshIndicator(
                    refreshing = refreshing,
                    state = it,
                    modifier = Modifier.align(Alignment.TopCenter),
                    contentColor = Color.Black
                )
            }
        }
    )
}

/**
 * The background fills the whole screen, top bar included, while the caller's modifier reaches
 * only the content Box.
 */
@Composable
fun SebScaffold(
    modifier: Modifier = Modifier,
    topBar: (@Composable ColumnScope.() -> Unit)?,
    content: @Composable BoxScope.() -> Unit,
    backgroundColor: Color = MaterialTheme.colors.background,
    isLoading: Boolean = false,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        topBar?.invoke(this)
        // While loading, LoadingState replaces the content Box, so neither the content lambda nor
        // the caller's modifier is used; the top bar still shows.
        if (isLoading) {
            LoadingState()
        } else {
            Box(
                modifier = modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                content()
            }
        }
    }
}
