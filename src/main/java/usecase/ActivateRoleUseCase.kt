package usecase

import analytics.SessionSource
import ml.CompanyInfo

/** Makes the given company the session's active role. */
class ActivateRoleUseCase(private val repository: SessionSource) {
    operator fun invoke(company: CompanyInfo, isUserMigrated: Boolean) =
        repository.activateRole(company, isUserMigrated)
}
