/*
 * Reads the view model's state flow and recomposes on each new state. A local closed flag hides
 * the confirm dialog after a dismissal, and the next row tap clears it. The dialog's locale comes
 * from the selected option, and confirming hands that locale back to the view model.
 */
package se.sollenia.feature.tools.settings.language

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.AlertDialog
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.util.Locale
import se.sollenia.compose.components.SebDivider
import se.sollenia.ungdom.R

/**
 * The language settings (LanguageSettingsFragment): the automatic choice (the device's language,
 * with its flag) and the app's two languages, the one in use marked (automatic while no language
 * is stored); a tap hands the choice to the view model, whose sheet asks before the language is
 * applied.
 */
@Composable
fun LanguageSettingsScreen(viewModel: LanguageSettingsViewModel) {
    val state by viewModel.state.collectAsState()
    // Kept across recompositions by remember; the view model never sees it.
    var closed by remember { mutableStateOf(false) }
    val option = state.selectedOption
    // A Specific option gives its own locale and Auto.INSTANCE gives the automatic locale. Any
    // other option, null included, gives null, which keeps the dialog from showing.
    val chosen = (option as? LanguageOption.Specific)?.locale ?: state.automaticLocale.takeIf { option === LanguageOption.Auto.INSTANCE }
    if (state.isSheetOpen && !state.isLoading && !closed && chosen != null) {
        // Its text is the language named in its own language with the first letter raised, so
        // Locale("sv") shows Svenska.
        AlertDialog(
            onDismissRequest = { closed = true },
            text = { Text(chosen.getDisplayLanguage(chosen).replaceFirstChar { it.uppercase() }) },
            confirmButton = { TextButton(onClick = { viewModel.setLanguage(chosen, chosen) }) { Text(stringResource(android.R.string.ok)) } },
            dismissButton = { TextButton(onClick = { closed = true }) { Text(stringResource(android.R.string.cancel)) } },
        )
    }
    Column {
        // Marked exactly when swedishSelected holds, while the language rows below need it false,
        // so at most one row shows as selected.
        LanguageRow(
            stringResource(R.string.settings_language_automatic_button, state.automaticLanguage),
            state.automaticFlag, state.swedishSelected
        ) { closed = false; viewModel.setLanguageSelection(LanguageOption.Auto.INSTANCE) }
        // A locale other than Swedish gets the gb flag.
        listOf(Locale("sv"), Locale.ENGLISH).forEach { locale ->
            SebDivider()
            LanguageRow(
                locale.getDisplayLanguage(locale).replaceFirstChar { it.uppercase() },
                if (locale.language == "sv") R.drawable.sek else R.drawable.gb,
                !state.swedishSelected && state.selectedLocale.language == locale.language
            ) { closed = false; viewModel.setLanguageSelection(LanguageOption.Specific(locale)) }
        }
    }
}

@Composable
private fun LanguageRow(label: String, flag: Int, selected: Boolean, onClick: () -> Unit) {
    // The row and its radio button share onClick, so a tap anywhere on the row selects it.
    Row(
        Modifier.fillMaxWidth().selectable(selected = selected, onClick = onClick).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painterResource(flag), contentDescription = null, Modifier.size(24.dp))
        // Weight 1 takes the free width and pushes the radio button to the row's end.
        Text(label, Modifier.weight(1f).padding(horizontal = 16.dp))
        RadioButton(selected = selected, onClick = onClick)
    }
}
