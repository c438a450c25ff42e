/*
 * Supplies the account picker's data by turning callback-based backend requests into suspend
 * functions. getTaskMaterial, getBgInfo and loadSavedRecipients each register a one-off
 * RecipientRouter on masAdapter, remove it again if the coroutine is cancelled, send the request
 * through that router and resume from the matching callback. getUserAccounts delegates to a
 * suspending account sync, and getAccounts reads the bank list without suspending.
 */
package se.sollenia.core.app.payment.accountpicker

import app.account.AccountCollection
import androidx.compose.material.ripple.MasResult
import app.core.BackendProvider
import link.Link.DispatchUtils
import kotlinx.coroutines.suspendCancellableCoroutine
import materials.MaterialsCollection
import banks.RecipientPattern
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.RecipientRouter
import se.sollenia.model.mas.adapter.model.SebBgPgInfo
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.model.mas.adapter.model.SebRecipientType
import se.sollenia.model.mas2.adapter.Mas2AccountAdapter
import app.util.BankListLoader
import app.util.Formats
import validation.hasContent
import validation.hasText
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class AccountPickerModelImpl(
    val masAdapter: MasAdapter,
    val sebInjector: BackendProvider,
    val banksManager: BankListLoader
) : AccountPickerDataSource {

    override suspend fun getTaskMaterial(): MaterialsCollection =
        suspendCancellableCoroutine { continuation ->
            val client: RecipientRouter = object : RecipientRouter() {
                // An error in the result resumes the caller with that exception; otherwise the
                // result's first value is returned as the material.
                override fun onMaterialsLoaded(h: MasResult) {
                    DispatchUtils.unlink(this)
                    if (h.error() != null) {
                        continuation.resumeWithException(h.error()!!)
                        return
                    }
                    val material = h.first as MaterialsCollection?
                    continuation.resume(material!!)
                }
            }

            // The listener is registered before forwardActive sends the request, and cancellation
            // removes it from masAdapter again.
            masAdapter.addMas2Listener(client)
            continuation.invokeOnCancellation {
                masAdapter.removeMas2Listener(client)
            }
            client.forwardActive(true)
        }

    override suspend fun getUserAccounts(): AccountCollection {
        // The cast throws ClassCastException if the backend's account adapter is another type; the
        // sync result destructures into an error and a summary.
        val (error, summary) = (sebInjector.accountAdapter as Mas2AccountAdapter).syncAccounts(false)
        if (error != null) {
            throw error
        }
        // A missing summary without an error gives an empty collection rather than null.
        return summary ?: AccountCollection()
    }

    override suspend fun getBgInfo(account: String?): List<SebBgPgInfo?> {
        // When hasText rejects the input, no request is sent and an empty list is returned.
        if (!hasText(account)) {
            return emptyList<SebBgPgInfo>()
        }

        return suspendCancellableCoroutine { continuation ->
            val client: RecipientRouter = object : RecipientRouter() {
                override fun onBankgiroChecked(h: MasResult?) {
                    DispatchUtils.unlink(this)

                    // The info is the result's second value; an error or missing info leaves the
                    // list empty, so failures show up as no match rather than an exception, and
                    // the list never holds more than one entry.
                    val info = h?.second as SebBgPgInfo?

                    val recipients = ArrayList<SebBgPgInfo?>()

                    if (h?.error() != null || info == null) {
                        // leave the list empty
                    } else {
                        recipients.add(info)
                    }
                    continuation.resume(recipients)
                }
            }

            val recipient = SebRecipient()
            // The number is cleaned by Formats and the recipient is typed bg before being sent;
            // the answer arrives in onBankgiroChecked.
            recipient.accountNumber = Formats.getInstance().cleanAccountNumber(account)
            recipient.assignType(SebRecipientType.bg)

            masAdapter.addMas2Listener(client)
            continuation.invokeOnCancellation {
                masAdapter.removeMas2Listener(client)
            }

            client.forwardRecipientRemoved(recipient)
        }
    }

    override suspend fun loadSavedRecipients(text: String?): List<SebBgPgInfo?> {
        // Input that hasContent rejects returns an empty list without contacting the backend.
        if (!hasContent(text)) {
            return emptyList<SebBgPgInfo>()
        }

        return suspendCancellableCoroutine { continuation ->
            val router: RecipientRouter = object : RecipientRouter() {
                override fun onPlusgiroChecked(h: MasResult?) {
                    DispatchUtils.unlink(this)

                    val info = h?.second as SebBgPgInfo?

                    val res = ArrayList<SebBgPgInfo?>()
                    // Same rule as in getBgInfo: only an error-free result with info adds its
                    // single entry.
                    if (h?.error() == null && info != null) {
                        res.add(info)
                    }
                    continuation.resume(res)
                }
            }

            val recipient = SebRecipient()
            recipient.accountNumber = Formats.getInstance().cleanAccountNumber(text)
            // The recipient is typed pg here, and the answer is awaited in onPlusgiroChecked.
            recipient.assignType(SebRecipientType.pg)

            masAdapter.addMas2Listener(router)
            continuation.invokeOnCancellation {
                masAdapter.removeMas2Listener(router)
            }

            router.forwardRecipientSelected(recipient)
        }
    }

    override fun getAccounts(): List<RecipientPattern> {
        // Null entries from the bank list are dropped, so the picker never receives a null
        // pattern.
        return banksManager.loadBanks().filterNotNull()
    }
}
