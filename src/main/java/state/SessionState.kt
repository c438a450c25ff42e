package state

/** Whether a session is alive: started by a new login, expired by a logout, or neither. */
sealed class SessionState {
    object Active : SessionState()

    object Expired : SessionState()

    object Other : SessionState()
}
