package se.sollenia.quicktransfer.mvp

import app.account.AccountCollection
import app.core.BackendProvider
import kotlinx.coroutines.suspendCancellableCoroutine
import materials.MaterialsCollection
import result.OtpResult
import se.sollenia.core.app.payment.accountpicker.v27.AccountsCallback
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.task.SebTask
import se.sollenia.model.mas2.adapter.Mas2AccountAdapter

/**
 * The quick transfer's model over the MAS adapters: the user's accounts from the account adapter,
 * the payment material that says which of them a transfer may go from and to, and the transfer sent
 * as a MAS task, answered with its error, null when it went through.
 */
class QuickTransferModel(
    private val masAdapter: MasAdapter,
    private val backendProvider: BackendProvider,
) : QuickTransferInteractor {

    override suspend fun loadTransferInfo(): OtpResult<AccountCollection> {
        val (error, summary) = (backendProvider.accountAdapter as Mas2AccountAdapter).syncAccounts(false)
        return if (error != null) OtpResult.Error(error) else OtpResult.Success(summary ?: AccountCollection())
    }

    override suspend fun loadAccounts(): OtpResult<MaterialsCollection> = try {
        OtpResult.Success(suspendCancellableCoroutine { continuation ->
            val listener = AccountsCallback(continuation)
            masAdapter.addMas2Listener(listener)
            continuation.invokeOnCancellation { masAdapter.removeMas2Listener(listener) }
            listener.forwardActive(true)
        })
    } catch (e: Exception) {
        OtpResult.Error(e)
    }

    override suspend fun mapError(task: SebTask): MasError? =
        masAdapter.loginService.fetchTaskDetails(task) as MasError?
}
