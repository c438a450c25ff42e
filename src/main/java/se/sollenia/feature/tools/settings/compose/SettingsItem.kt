package se.sollenia.feature.tools.settings.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One settings row: the option it stands for, its title, an optional subtitle and end icon, and
 * what a click on it does.
 */
data class SettingsItem(
    val option: SettingsOption,
    @StringRes val title: Int,
    val subtitle: Callbacks? = null,
    @DrawableRes val icon: Int? = null,
    val onClick: () -> Unit,
)

/**
 * A row's subtitle: a string resource with an optional format argument, or text as it is.
 */
sealed interface Callbacks {
    data class Resource(@StringRes val resId: Int, val arg: String?) : Callbacks

    data class Text(val text: String) : Callbacks
}
