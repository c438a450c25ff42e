package usecases

import analytics.SessionSource
import ml.CompanyInfo

/** Switches the session to [company]'s role; [isUserMigrated] tells whether the company is on the new payment products. */
class RoleSwitcher(private val repository: SessionSource) {
    fun switchRole(company: CompanyInfo, isUserMigrated: Boolean) = repository.triggerSwitchRole(company, isUserMigrated)
}
