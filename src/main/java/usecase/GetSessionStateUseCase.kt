package usecase

import analytics.SessionSource
import kotlinx.coroutines.flow.StateFlow
import vl.LockState

/** The session's lock state as it changes. */
class GetSessionStateUseCase(private val repository: SessionSource) {
    operator fun invoke(): StateFlow<LockState> = repository.sessionState()
    fun results(): StateFlow<LockState> = invoke()
}
