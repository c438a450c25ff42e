/*
 * Supplies the account picker's data by turning MasAdapter listener callbacks into suspend
 * functions. Each suspend call wraps its continuation in a one-shot callback, registers it with
 * the adapter, removes it again if the coroutine is cancelled, and then forwards the request
 * through that callback. The callback unlinks itself and resumes when its result arrives. Bank
 * lists come from BankListLoader, and accounts and cards come from the use case's flow.
 */
package se.sollenia.core.app.payment.accountpicker.v27

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.suspendCancellableCoroutine
import se.sollenia.lib.domain.accounts.GetAccountsAndCardsUseCase
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.RecipientRouter
import se.sollenia.model.mas.adapter.model.SebBgPgInfo
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.model.mas.adapter.model.SebRecipientType
import app.util.BankListLoader
import app.util.Formats
import materials.MaterialsCollection
import banks.RecipientPattern
import transfer.TransferAccounts
import util.ContextUtils.isBgNumber as isBankgiro
import util.ContextUtils.isPgNumber as isPlusgiro
import pickermodel.P27AccountPickerModel

class P27AccountPickerModelImpl internal constructor(
    val masAdapter: MasAdapter,
    val banksManager: BankListLoader,
    private val getAccountsAndCardsUseCase: GetAccountsAndCardsUseCase,
) : P27AccountPickerModel {

    override fun getBanks(): List<RecipientPattern> {
        // Null entries from the loader are dropped.
        return banksManager.loadBanks().filterNotNull()
    }

    override suspend fun getTaskMaterial(): MaterialsCollection =
        suspendCancellableCoroutine { continuation ->
            val listener: RecipientRouter = AccountsCallback(continuation)
            // Registration comes before forwarding, so the callback is in place when the request
            // goes out.
            masAdapter.addMas2Listener(listener)
            // If the caller is cancelled before a result arrives, the listener is removed from the
            // adapter.
            continuation.invokeOnCancellation {
                masAdapter.removeMas2Listener(listener)
            }
            listener.forwardActive(true)
        }

    /**
     * Input that isBankgiro rejects returns an empty list at once, with no adapter call. A
     * malformed number therefore looks the same to the caller as one with no info.
     */
    override suspend fun getBgInfo(bankgiro: String): List<SebBgPgInfo> =
        if (isBankgiro(bankgiro)) {
            suspendCancellableCoroutine { continuation ->
                val listener: RecipientRouter = BgInfoCallback(continuation)
                val recipient = SebRecipient()
                // The request carries the cleaned number, not the raw input.
                recipient.number = Formats.getInstance().cleanAccountNumber(bankgiro)
                recipient.type = SebRecipientType.bg
                masAdapter.addMas2Listener(listener)
                continuation.invokeOnCancellation {
                    masAdapter.removeMas2Listener(listener)
                }
                listener.forwardRecipientRemoved(recipient)
            }
        } else {
            emptyList()
        }

    /**
     * This follows the same flow as getBgInfo, but the input is checked with isPlusgiro and the
     * request is sent as type pg through forwardRecipientSelected.
     */
    override suspend fun getPlusgiroInfo(plusgiro: String): List<SebBgPgInfo> =
        if (isPlusgiro(plusgiro)) {
            suspendCancellableCoroutine { continuation ->
                val listener: RecipientRouter = PgInfoCallback(continuation)
                val recipient = SebRecipient()
                recipient.number = Formats.getInstance().cleanAccountNumber(plusgiro)
                recipient.type = SebRecipientType.pg
                masAdapter.addMas2Listener(listener)
                continuation.invokeOnCancellation {
                    masAdapter.removeMas2Listener(listener)
                }
                listener.forwardRecipientSelected(recipient)
            }
        } else {
            emptyList()
        }

    override suspend fun observeAccountsAndCards(): Flow<Result<TransferAccounts>> =
        getAccountsAndCardsUseCase.getAccountsAndCards(false)
}
