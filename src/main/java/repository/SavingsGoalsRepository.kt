package repository

import analytics.SessionSource
import vl.LockState

/**
 * What the savings-goal account picker asks of the session before it lists accounts (the goals
 * themselves are kept on the account extras): whether a user is logged in.
 */
open class SavingsGoalsRepository(private val sessionSource: SessionSource) {
    fun isLoggedIn(): Boolean = sessionSource.sessionState().value is LockState.LoggedIn
}
