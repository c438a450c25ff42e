package vl

import logout.LogoutReason
import ml.PrivatBunt

/** Where the session stands: not logged in, logged out, pending a company choice, or logged in. */
sealed class LockState {
    object Unlocked : LockState()

    class LoggedOut(val reason: LogoutReason) : LockState()

    class Pending(val session: PrivatBunt) : LockState()

    sealed class LoggedIn(val session: PrivatBunt) : LockState() {
        /** Just logged in, or signed in to a company. */
        class Started(session: PrivatBunt) : LoggedIn(session)

        /** The same login with an updated session. */
        class Refreshed(session: PrivatBunt) : LoggedIn(session)
    }

    /** The session while logged in, else null. */
    val logInOrNull: PrivatBunt?
        get() = (this as? LoggedIn)?.session
}
