package settings

/** A row of the settings list; a link opens its destination when clicked. */
sealed class SettingsRow {
    data class Link(val title: String) : SettingsRow()
}
