package se.sollenia.feature.tools.settings.language

import androidx.annotation.DrawableRes
import java.util.Locale

/**
 * What the language settings show: the chosen locale, the one the system would pick with its name
 * and flag, whether the sheet is open and for which option, whether a change is being applied, and
 * the navigation actions the screen has still to carry out.
 */
data class LanguageSettingsState(
    val selectedLocale: Locale,
    val automaticLocale: Locale,
    val automaticLanguage: String,
    @DrawableRes val automaticFlag: Int,
    val swedishSelected: Boolean,
    val isSheetOpen: Boolean = false,
    val selectedOption: LanguageOption? = null,
    val isLoading: Boolean = false,
    val navActions: List<NavAction> = emptyList(),
)
