package usecase

import analytics.SessionSource

/** Whether the login session is still active. */
class IsLoggedInUseCase(private val repository: SessionSource) {
    operator fun invoke(): Boolean = repository.isSessionActive()
}
