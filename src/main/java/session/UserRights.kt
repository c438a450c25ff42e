package session

/** The rights the backend grants the logged-in user, as its bit flags. */
data class UserRights(val flags: Int)
