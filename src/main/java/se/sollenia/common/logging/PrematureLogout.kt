package se.sollenia.common.logging

/** Reported when a session ends within a second of its login, for the [reason] given. */
class PrematureLogoutException(reason: Throwable?) : Exception("Premature logout", reason)

/** Reported when a session ends within a second of its login because of the bank's [error]. */
class PrematureLogoutMasException(error: Throwable) : Exception("Premature logout after an error", error)
