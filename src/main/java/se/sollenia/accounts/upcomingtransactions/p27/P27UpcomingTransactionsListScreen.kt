/*
 * Shows a pull-to-refresh screen of upcoming transactions, grouped into one card per account. The
 * view-model overload collects the state and passes it to the stateless overload, turning a
 * refresh into `UpcomingTransactionsAction.Refresh`. The stateless screen splits off an error at
 * the head of the item list and shows it on its own. It hands the remaining items to
 * `UpcomingTransactions`, which draws each `Item` as an `Event` card, an empty placeholder card or
 * an inline error. Inside each card, disabled events are drawn dimmed and their clicks are
 * ignored.
 */
package se.sollenia.accounts.upcomingtransactions.p27

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.math.BigDecimal
import app.util.Formats
import se.sollenia.accounts.upcomingtransactions.p27.adapter.P27UpcomingTransactionsAdapter.Item
import se.sollenia.compose.LocalAppTheme
import se.sollenia.compose.LocalDimensions
import se.sollenia.compose.TypographyStyles
import se.sollenia.compose.components.ErrorState as SebErrorState
import se.sollenia.compose.components.SebScaffold
import se.sollenia.compose.components.Toolbar
import se.sollenia.compose.components.ToolbarBackButton
import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.lib.domain.model.futureevents.FutureEvents
import se.sollenia.lib.domain.model.result.isLoading
import se.sollenia.lib.domain.model.result.toListOrNull
import se.sollenia.ungdom.R
import theme.colors
import theme.dimensions
import theme.typography

/**
 * Entry point for a view model: every new value of `viewModel.state` recomposes the stateless
 * screen below. Pull-to-refresh and error retries both send `Refresh` through `onAction`.
 */
@Composable
internal fun P27UpcomingTransactionsListScreen(
    viewModel: P27UpcomingTransactionsListViewModel,
    onBackClicked: () -> Unit,
    onClick: (P27Account?, FutureEvents.Event) -> Unit,
    onLongClick: (P27Account?, FutureEvents.Event) -> Unit
) {
    val state by viewModel.state.collectAsState()
    P27UpcomingTransactionsListScreen(
        state = state,
        onBackClicked = onBackClicked,
        onClick = onClick,
        onLongClick = onLongClick,
        onRefresh = { viewModel.onAction(UpcomingTransactionsAction.Refresh) }
    )
}

/**
 * Stateless screen that takes the state and callbacks directly. This keeps rendering separate from
 * where the state comes from.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun P27UpcomingTransactionsListScreen(
    state: P27UpcomingTransactionsListState,
    onBackClicked: () -> Unit,
    onClick: (P27Account?, FutureEvents.Event) -> Unit,
    onLongClick: (P27Account?, FutureEvents.Event) -> Unit,
    onRefresh: () -> Unit
) {
    // The refresh gesture and the `PullRefreshIndicator` further down both read
    // `state.items.isLoading()`. So the spinner shows exactly while the items result is loading,
    // and both stay in step.
    val pullRefreshState = rememberPullRefreshState(refreshing = state.items.isLoading(), onRefresh = onRefresh)
    SebScaffold(modifier = Modifier
        .pullRefresh(pullRefreshState),
        topBar = {
            Toolbar(
                modifier = Modifier
                    .shadow(2.dp),
                title = stringResource(id = R.string.upcoming_transactions_p27),
                navigationIcon = {
                    ToolbarBackButton(LocalAppTheme.current.iconColor, onBackClicked)
                }
            )
        },
        backgroundColor = LocalAppTheme.current.background,
        content = {
            val data = state.items.toListOrNull()
            // Only a leading error item is shown as a standalone error
            val error = if (data?.firstOrNull() is Item.Error) data.first() as Item.Error else null
            Column(modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .imePadding()) {
                // When `toListOrNull()` gives null, the column stays empty and `error` is also
                // null. In that case only the refresh indicator can appear.
                if (data != null) {
                    // The leading error is dropped here so it is not drawn twice; any later errors
                    // still render inline. For example, `[Error, Event A, Event B]` shows the
                    // error on its own and passes `[A, B]` to the list.
                    UpcomingTransactions(
                        state.isFromAccounts,
                        data = if (error != null) data.drop(1) else data,
                        onClick = onClick,
                        onLongClick = onLongClick,
                        onRefresh = onRefresh
                    )
                }
            }
            if (error != null) {
                // The standalone error is declared after the scrolling column inside the scaffold
                // content, and it is passed without `errorSpacer`.
                ErrorState(
                    state = error,
                    onRefresh = onRefresh
                )
            }
            PullRefreshIndicator(
                refreshing = state.items.isLoading(),
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
                contentColor = Color.Black
            )
        }
    )
}

/**
 * Draws the items in list order inside a column with a small bottom padding.
 */
@Composable
fun UpcomingTransactions(
    isFromAccounts: Boolean,
    data: List<Item>,
    onClick: (P27Account?, FutureEvents.Event) -> Unit,
    onLongClick: (P27Account?, FutureEvents.Event) -> Unit,
    onRefresh: () -> Unit
) {
    Column(
        modifier = Modifier
            .padding(bottom = LocalDimensions.current.small),
        horizontalAlignment = Alignment.Start
    ) {
        // `Loading` items become empty placeholder cards. Any `Item` subtype other than `Loading`,
        // `Error` and `Event` draws nothing.
        data.forEach { item ->
            when (item) {
                is Item.Loading -> EmptyState()
                is Item.Error -> {
                    // Errors in the middle of the list are shown with the spacer enabled, unlike
                    // the standalone leading error.
                    ErrorState(
                        state = item,
                        errorSpacer = true,
                        onRefresh = onRefresh
                    )
                }
                is Item.Event -> Event(isFromAccounts, item = item, onClick = onClick, onLongClick = onLongClick)
                else -> {}
            }
        }
    }
}

/**
 * One card per account group: a header row with the account label and an optional total, a
 * divider, then one clickable block per event.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun Event(
    isFromAccounts: Boolean,
    item: Item.Event,
    onClick: (P27Account?, FutureEvents.Event) -> Unit,
    onLongClick: (P27Account?, FutureEvents.Event) -> Unit
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = dimensions().medium, top = dimensions().small, end = dimensions().medium),
        shape = RoundedCornerShape(dimensions().cornerRadius)
    ) {
        Column {
            val account = item.account
            // The header label is chosen in priority order. `isFromAccounts` always gives the
            // fixed nearest-month label. Otherwise an account whose group has an owner gets a
            // formatted label with the owner name and account name. Otherwise the label falls back
            // to the account name, then `defaultAccount`'s name, then an empty string.
            val accountName = if (isFromAccounts) {
                stringResource(R.string.upcoming_transactions_nearest_month)
            } else if (account?.group?.owner != null) {
                stringResource(
                    R.string.upcoming_transactions_poa_account,
                    account.group?.owner?.name ?: "",
                    account.name
                )
            } else {
                // Only reached when `account` is null or its group has no owner. A null account
                // falls back to `item.defaultAccount`.
                account?.name ?: item.defaultAccount.name.orEmpty()
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(dimensions().small),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = accountName,
                    style = TypographyStyles.bodyStyle,
                    color = colors().primary
                )
                // The total is shown only when the group currency is exactly "SEK" and
                // `item.amount` is non-null. A null account or group also hides it.
                if (account?.group?.currency == "SEK") {
                    item.amount?.let { Formats.numberFormat().format(it) }?.let {
                        Text(
                            text = it,
                            style = TypographyStyles.bodyStyle,
                            color = colors().primary
                        )
                    }
                }
            }
            // A 1 dp divider separates the header row from the event rows.
            Spacer(modifier = Modifier.fillMaxWidth().height(1.dp).background(colors().divider))
            // Every row gets `combinedClickable`, but both handlers check `event.isEnabled` first.
            // Both pass `item.account`, which may be null, and never `defaultAccount`.
            item.events.forEach { event ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .combinedClickable(
                            onLongClick = { if (event.isEnabled) onLongClick(item.account, event) },
                            onClick = { if (event.isEnabled) onClick(item.account, event) }
                        )
                        .padding(dimensions().small)
                ) {
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                        // Disabled events are dimmed and ignore clicks
                        val primaryColor = if (event.isEnabled) {
                            colors().primary
                        } else {
                            // Disabled rows use the same colour at 40% alpha; the secondary line
                            // below is dimmed the same way.
                            colors().primary.copy(alpha = 0.4f)
                        }
                        Text(
                            text = event.description ?: "-",
                            style = TypographyStyles.bodyStyle,
                            color = primaryColor
                        )
                        // Only the first entry of `event.amounts` is shown. The list must not be
                        // empty, since `first()` throws on an empty list. The value is converted
                        // through its string form into a `BigDecimal` before being formatted as an
                        // amount.
                        Text(
                            text = Formats.getInstance().formatAmount(BigDecimal(event.amounts.first().value.toString())),
                            style = TypographyStyles.bodyStyle,
                            color = primaryColor
                        )
                    }
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                        val secondaryColor = if (event.isEnabled) {
                            colors().secondary
                        } else {
                            colors().secondary.copy(alpha = 0.4f)
                        }
                        // The subtitle is optional and is left out when null, while the footer is
                        // always drawn.
                        event.details.subtitle?.let {
                            Text(
                                text = it,
                                style = typography().labelBoldStyle,
                                color = secondaryColor
                            )
                        }
                        Text(
                            text = event.footer,
                            style = typography().labelBoldStyle,
                            color = secondaryColor
                        )
                    }
                }
            }
        }
    }
}

/**
 * Placeholder card for a `Loading` item. It has the same padding and corner shape as an event
 * card, and its text is empty.
 */
@Composable
fun EmptyState() {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = dimensions().medium, top = dimensions().small, end = dimensions().medium),
        shape = RoundedCornerShape(dimensions().cornerRadius)
    ) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            style = TypographyStyles.bodyStyle,
            color = colors().primary,
            text = ""
        )
    }
}

/**
 * Wraps the shared error component, turning the item's `title` and `message` resource ids into
 * strings. `showSpacer` defaults to false, and only inline errors in `UpcomingTransactions` set it
 * to true.
 */
@Composable
fun ErrorState(state: Item.Error, errorSpacer: Boolean = false, onRefresh: () -> Unit) {
    val dimensions = LocalDimensions.current
    SebErrorState(
        modifier = Modifier.padding(start = dimensions.medium, top = dimensions.small, end = dimensions.medium),
        title = stringResource(state.title),
        message = stringResource(state.message),
        showSpacer = errorSpacer,
        onRefresh = onRefresh)
}
