package session

/** The user's settings as the backend holds them, as its bit flags. */
data class UserSettings(val flags: Int)
