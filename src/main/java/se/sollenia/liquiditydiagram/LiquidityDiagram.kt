/*
 * Draws the presenter's State as one column: the title, today's summed balance once loaded, an
 * error line if loading failed, then for each point a date and amount row over a bar whose width
 * is its absolute balance as a share of the largest one.
 */
package se.sollenia.liquiditydiagram

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.util.Formats
import se.sollenia.ungdom.R

/** The balance today, then one bar a day: the balance after that day's events, red below zero. */
@Composable
fun LiquidityDiagram(state: LiquidityDiagramPresenter.State, modifier: Modifier) {
    // Today's balance counts too; this is null only with no points and no balance, and points of
    // 500 and -1000 with 800 today give 1000.
    val largest = (state.points.map { it.balance.abs() } + listOfNotNull(state.balance?.abs())).maxOrNull()
    Column(modifier.fillMaxSize().background(MaterialTheme.colors.background).padding(16.dp)) {
        Text(stringResource(R.string.accounts_menu_liquidity_diagram), style = MaterialTheme.typography.h6)
        state.balance?.let { Text(Formats.getInstance().formatAmount(it)) }
        if (state.failed) Text(stringResource(R.string.accounts_list_error_body))
        state.points.forEach { point ->
            Row(Modifier.padding(top = 8.dp)) {
                Text(point.date, Modifier.padding(end = 8.dp))
                Text(Formats.getInstance().formatAmount(point.balance))
            }
            // A zero or null largest gives empty bars instead of dividing by zero; with largest
            // 1000, a -1000 point fills the width in red and a 500 point half of it.
            val share = if (largest == null || largest.signum() == 0) 0f else point.balance.abs().toFloat() / largest.toFloat()
            Box(Modifier.fillMaxWidth(share).height(8.dp).background(if (point.balance.signum() < 0) Color.Red else Color(0xFF2E7D32)))
        }
    }
}
