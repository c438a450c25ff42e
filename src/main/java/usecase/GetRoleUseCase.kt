package usecase

import analytics.SessionSource
import kotlinx.coroutines.flow.StateFlow
import vl.RoleState

/** The session's active role (company) as it changes. */
class GetRoleUseCase(private val repository: SessionSource) {
    operator fun invoke(): StateFlow<RoleState> = repository.roleState()
}
