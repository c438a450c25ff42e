/*
 * Draws a tab row tied to a shared PagerState, with one tab per string resource id in the title
 * list. TabsUI takes the selection and the indicator position from the pager, and TabItem draws
 * each tab and reports clicks by index. Nothing here moves the pager, so the caller's onTabChange
 * must scroll it for the selection to change.
 */
package se.sollenia.support.yourmeeting.ui.elements

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.google.accompanist.pager.pagerTabIndicatorOffset
import androidx.compose.foundation.background
import se.sollenia.compose.LocalAppTheme
import se.sollenia.compose.LocalDimensions
import se.sollenia.compose.TypographyStyles

@Composable
fun TabsUI(
        pagerState: PagerState,
        tabsTitle: List<Int>,
        onTabChange: (Int) -> Unit) {
    val theme = LocalAppTheme.current
    // Selection comes only from pagerState.currentPage, so with three titles and currentPage 1 the
    // second tab is highlighted. The indicator offset follows the pager's scroll position, not the
    // click.
    TabRow(
            selectedTabIndex = pagerState.currentPage,
            contentColor = theme.tabContentColor,
            indicator = { tabPositions ->
                TabRowDefaults.Indicator(
                        Modifier.pagerTabIndicatorOffset(pagerState, tabPositions),
                        height = LocalDimensions.current.tabIndicatorHeight,
                        color = LocalAppTheme.current.tabIndicatorColor)
            },
    ) {
        tabsTitle.forEachIndexed { index, title ->
            TabItem(
                    titleResource = title,
                    tabIndex = pagerState.currentPage,
                    index = index,
                    onTabChange = { onTabChange(it) })
        }
    }
}

@Composable
fun TabItem(
        titleResource: Int,
        tabIndex: Int,
        index: Int,
        onTabChange: (Int) -> Unit,
) {
    val theme = LocalAppTheme.current
    // A click reports this tab's own index without changing the selection here: tapping the third
    // tab calls onTabChange(2).
    Tab(
            selected = tabIndex == index,
            onClick = { onTabChange(index) },
            modifier = Modifier.background(theme.tabBackgroundColor),
            text = {
                Text(text = stringResource(id = titleResource), style = TypographyStyles.tabLabel)
            }
    )
}
