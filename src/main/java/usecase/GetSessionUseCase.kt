package usecase

import analytics.SessionSource
import ml.PrivatBunt

/** The current login session; null while logged out. */
class GetSessionUseCase(private val repository: SessionSource) {
    operator fun invoke(): PrivatBunt? = repository.getSession()
}
