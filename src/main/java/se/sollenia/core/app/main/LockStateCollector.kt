/*
 * Reacts to session states: an Active state makes the application release its session components,
 * while Expired and Other states do nothing.
 */
package se.sollenia.core.app.main

import kotlinx.coroutines.flow.FlowCollector

import state.SessionState

class LockStateCollector(private val application: BaseApplication) : FlowCollector<SessionState> {
    override suspend fun emit(value: SessionState) {
        when (value) {
            is SessionState.Active -> {
                application.releaseSessionComponents()
            }

            is SessionState.Expired -> {}

            SessionState.Other -> {}
        }
    }
}
