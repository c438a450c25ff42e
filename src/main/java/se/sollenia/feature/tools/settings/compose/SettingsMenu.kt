/*
 * Pairs a string-resource section title with the list of rows it contains.
 */
package se.sollenia.feature.tools.settings.compose

import androidx.annotation.StringRes

data class SettingsMenu(
    @StringRes val title: Int,
    val options: List<SettingsItem>
)
