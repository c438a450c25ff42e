/*
 * Draws the settings from the view model's state: a scrolling column with a header and divided
 * rows for each menu present, and at most one dialog chosen by state.dialog. Row clicks run each
 * item's own onClick, while every dialog button and dismissal goes back as a SettingsEvent, so a
 * dialog stays or goes only as the emitted state says. SettingsRow draws one item, ConfirmDialog
 * is the shared confirm-or-cancel alert, and AmountTypeDialog lists the amount types as radio
 * rows.
 */
package se.sollenia.feature.tools.settings.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import se.sollenia.compose.components.SebDivider
import se.sollenia.ungdom.R

/** The two settings menus, and the dialog the view model has open, if any. */
@Composable
fun SettingsScreen(viewModel: SettingsViewModel) {
    // Recomposes on each new state, starting from the flow's current value.
    val state by viewModel.stateFlow.collectAsState()
    Column(Modifier.verticalScroll(rememberScrollState())) {
        // A null menu is skipped: with no accounts menu only the general section shows, and with
        // neither the column is empty.
        listOfNotNull(state.generalMenu, state.accountsMenu).forEach { menu ->
            Text(
                stringResource(menu.title),
                Modifier.padding(start = 16.dp, top = 24.dp, bottom = 8.dp),
                style = MaterialTheme.typography.subtitle2
            )
            menu.options.forEach { item ->
                SettingsRow(item)
                SebDivider()
            }
        }
    }
    // Drawn after the column, not inside it; a null dialog or any other action shows nothing.
    when (state.dialog) {
        // Cancel and a tap outside the dialog both send the same ConfirmClose event.
        SettingsAction.ClearChart -> ConfirmDialog(
            R.string.settings_clear_chart_title, R.string.settings_clear_chart_dialog_body, R.string.common_action_ok,
            { viewModel.onAction(SettingsEvent.SettingsClearChartConfirm.INSTANCE) },
            { viewModel.onAction(SettingsEvent.ConfirmClose.INSTANCE) }
        )
        SettingsAction.Picker -> AmountTypeDialog(state.amountType, viewModel)
        SettingsAction.UpdateFailed -> ConfirmDialog(
            R.string.error_generic_error_title, R.string.generic_content_error_body, R.string.common_error_retry,
            { viewModel.onAction(SettingsEvent.PushUpdateNow.INSTANCE) },
            { viewModel.onAction(SettingsEvent.ConfirmClose.INSTANCE) }
        )
        // Unlike the other events here, this one is built fresh on each confirm rather than taken
        // as a single instance.
        SettingsAction.Verification -> ConfirmDialog(
            R.string.settings_notifications_activate_dialog_title, R.string.settings_notifications_activate_dialog_body,
            R.string.common_action_ok,
            { viewModel.onAction(SettingsEvent.NotificationNeedsReLogin()) },
            { viewModel.onAction(SettingsEvent.ConfirmClose.INSTANCE) }
        )
        else -> Unit
    }
}

@Composable
private fun SettingsRow(item: SettingsItem) {
    // clickable comes before padding, so the whole padded row takes the click.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = item.onClick).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 gives the text all the width left over, pushing the icon to the end.
        Column(Modifier.weight(1f)) {
            Text(stringResource(item.title))
            // A resource subtitle with a null arg is formatted with an empty string in its place.
            when (val subtitle = item.subtitle) {
                is Callbacks.Resource -> Text(stringResource(subtitle.resId, subtitle.arg ?: ""), style = MaterialTheme.typography.caption)
                is Callbacks.Text -> Text(subtitle.text, style = MaterialTheme.typography.caption)
                null -> Unit
            }
        }
        // An item without an icon draws nothing here; the null content description leaves the icon
        // out of accessibility.
        item.icon?.let { Icon(painterResource(it), contentDescription = null) }
    }
}

@Composable
private fun ConfirmDialog(title: Int, text: Int, confirm: Int, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // onDismiss serves both the cancel button and dismissing from outside, and the cancel label is
    // the same in every dialog.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(title)) },
        text = { Text(stringResource(text)) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(confirm)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.common_action_cancel)) } }
    )
}

/** The list amount types; the index of the one picked is the stored amount type. */
@Composable
private fun AmountTypeDialog(amountType: Int, viewModel: SettingsViewModel) {
    AlertDialog(
        onDismissRequest = { viewModel.onAction(SettingsEvent.ConfirmClose.INSTANCE) },
        title = { Text(stringResource(R.string.settings_amount_type_title)) },
        text = {
            Column {
                // A row is selected when its index equals amountType: with 1 the second label is
                // checked, and a value outside the array checks none.
                stringArrayResource(R.array.list_amount_type_labels).forEachIndexed { index, label ->
                    val onPick = { viewModel.onAction(SettingsEvent.SectionPickerChange(index)) }
                    // The row and its radio button share onPick, so tapping the label or the
                    // button sends the same event.
                    Row(
                        Modifier.fillMaxWidth().selectable(selected = index == amountType, onClick = onPick).padding(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        RadioButton(selected = index == amountType, onClick = onPick)
                        Text(label)
                    }
                }
            }
        },
        confirmButton = {},
        dismissButton = {
            TextButton(onClick = { viewModel.onAction(SettingsEvent.ConfirmClose.INSTANCE) }) {
                Text(stringResource(R.string.common_action_cancel))
            }
        }
    )
}
