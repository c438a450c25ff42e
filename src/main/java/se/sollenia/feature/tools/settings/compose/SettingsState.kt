package se.sollenia.feature.tools.settings.compose

/**
 * The settings screen: its general and accounts menus, the dialog showing if any, the list amount
 * type, the navigation actions still to carry out, and whether the user is logged in.
 */
data class SettingsState(
    val generalMenu: SettingsMenu?,
    val accountsMenu: SettingsMenu?,
    val dialog: SettingsAction?,
    val amountType: Int,
    val navActions: List<NavAction>,
    val isLoggedIn: Boolean,
)
