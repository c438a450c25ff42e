/*
 * Draws the consent screen without owning the consent: the value and the login flag come from the
 * caller, and each change leaves through onConsent, onBack or onLogOut, so the switch moves only
 * when a new consentGiven is passed in. The only state kept here is whether the overflow menu is
 * open.
 */
package se.sollenia.feature.tools.settings.disclaimer.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.IconButton
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import se.sollenia.compose.components.Toolbar
import se.sollenia.compose.components.ToolbarBackButton
import se.sollenia.ungdom.R

/**
 * The statistics consent: what the statistics are, and the switch that gives or withdraws the consent. Its top bar
 * goes back, and its menu logs a logged-in customer out.
 */
@Composable
fun AnalyticsDisclaimerScreen(
    consentGiven: Boolean,
    loggedIn: Boolean,
    onConsent: (Boolean) -> Unit,
    onBack: () -> Unit,
    onLogOut: () -> Unit,
) {
    Column {
        Toolbar(
            navigationIcon = { ToolbarBackButton(onClick = onBack) },
            title = stringResource(R.string.legal_statistics_title),
            endActions = {
                if (loggedIn) {
                    // Remembered only while loggedIn, so the menu and its flag exist only for a
                    // logged-in customer.
                    var menu by remember { mutableStateOf(false) }
                    IconButton(onClick = { menu = true }, content = ComposableSingletonsAnalyticsDisclaimerScreenKt.overflowMenuIcon)
                    DropdownMenu(menu, onDismissRequest = { menu = false }) {
                        // The menu is closed before onLogOut runs.
                        DropdownMenuItem(onClick = { menu = false; onLogOut() }, content = ComposableSingletonsAnalyticsDisclaimerScreenKt.logOutMenuItemText)
                    }
                }
            },
        )
        Text(stringResource(R.string.legal_statistics_body), Modifier.padding(16.dp))
        // The whole row toggles, calling onConsent with the opposite of consentGiven.
        Row(Modifier.fillMaxWidth().toggleable(consentGiven, onValueChange = onConsent).padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.legal_statistics_switch), Modifier.weight(1f))
            // With no change handler the switch only shows the value, and the row takes the tap.
            Switch(checked = consentGiven, onCheckedChange = null)
        }
    }
}
