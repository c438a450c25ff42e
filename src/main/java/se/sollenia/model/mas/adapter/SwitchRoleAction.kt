/*
 * Runs the role switch in a fixed order: reinitAdapters first, then createOtp started in its own
 * coroutine, then masService.cancel(), and only after that the activate-role request for the
 * company.
 */
package se.sollenia.model.mas.adapter

import ml.CompanyInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import se.sollenia.model.mas.api.ActivateRoleReqData
import app.mas.request.ActivateRoleRequest

// Resets the adapters, cancels pending MAS calls and activates the role of the given company.
internal class SwitchRoleAction(private val adapter: MasAdapter, private val company: CompanyInfo, private val isUserMigrated: Boolean) {
    suspend fun run() {
        adapter.reinitAdapters()
        // createOtp is not awaited: its coroutine is dispatched to the main thread and can still
        // be running after the cancel and the role request.
        CoroutineScope(Dispatchers.Main).launch {
            adapter.createOtp()
        }
        adapter.masService.cancel()
        val reqData = ActivateRoleReqData()
        reqData.setCompany(company)
        val response = adapter.masService.fetchByModel(ActivateRoleRequest(reqData, company))
        adapter.handleActivateRoleRsp(response, isUserMigrated)
    }
}
