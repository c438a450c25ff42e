package vl

import logout.LogoutReason
import materials.Session

/** Where the session stands: not logged in, logged out, pending a company choice, or logged in. */
sealed class LockState {
    object Unlocked : LockState()

    /** The session is over and the app locked again (CompanyPickerFragment closes then). */
    sealed class Locked : LockState()

    class LoggedOut(val reason: LogoutReason) : Locked()

    class Pending(val session: Session) : LockState()

    sealed class LoggedIn(val session: Session) : LockState() {
        /** Just logged in, or signed in to a company. */
        class Started(session: Session) : LoggedIn(session)

        /** The same login with an updated session. */
        class Refreshed(session: Session) : LoggedIn(session)
    }

    /** The session while logged in, else null. */
    val logInOrNull: Session?
        get() = (this as? LoggedIn)?.session

    /** The session of this state, as NotificationHandlerFragment asks it on unlock: the logged-in one, else null. */
    fun session(): Session? = logInOrNull

    /** The logged-in session, under the name the payment order poll reads it by. */
    val appConfig: Session? get() = logInOrNull
}
