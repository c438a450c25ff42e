package usecase

import analytics.SessionSource
import materials.Session

/** The current login session; null while logged out. */
class GetSessionUseCase(private val repository: SessionSource) {
    operator fun invoke(): Session? = repository.getSession()
}
