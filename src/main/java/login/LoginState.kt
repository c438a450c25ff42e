package login

import vl.LockState

/**
 * A login as the tab screens follow it (AccountsTabFragment): just logged in, the same login
 * with an updated session, or no login.
 */
sealed class LoginState {
    object LoggedIn : LoginState()

    object Updated : LoginState()

    object LoggedOut : LoginState()

    companion object {
        /** The login state of a lock state; a login pending its company choice is none yet (null). */
        fun of(state: LockState): LoginState? = when (state) {
            is LockState.LoggedIn.Started -> LoggedIn
            is LockState.LoggedIn.Refreshed -> Updated
            is LockState.Pending -> null
            else -> LoggedOut
        }
    }
}
