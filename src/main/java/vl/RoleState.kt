package vl

import ml.CompanyInfo

/** The company role of the session: none, chosen first after login, or switched to. */
sealed class RoleState {
    object None : RoleState()

    class Pending(val info: CompanyInfo) : RoleState()

    class Active(val info: CompanyInfo) : RoleState()

    object Failed : RoleState()
}
