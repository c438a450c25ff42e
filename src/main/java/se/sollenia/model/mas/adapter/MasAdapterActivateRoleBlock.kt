/*
 * Builds an activate-role request carrying the company, fetches it through masService, and passes
 * the response plus the migration flag to handleActivateRoleRsp.
 */
package se.sollenia.model.mas.adapter

import ml.CompanyInfo
import app.mas.request.ActivateRoleRequest
import se.sollenia.model.mas.api.ActivateRoleReqData

internal suspend fun MasAdapter.runActivateRole(company: CompanyInfo, isUserMigrated: Boolean) = run {
    val activateRoleRequestData = ActivateRoleReqData().apply { setCompany(company) }
    handleActivateRoleRsp(masService.fetchByModel(ActivateRoleRequest(activateRoleRequestData, company)), isUserMigrated)
}
