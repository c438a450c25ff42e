/*
 * Lists the signable files of the current IkfBunt, narrowed to ISO 20022 files or to all other
 * types, and signs the files the client has ticked. signFiles first collects the ticked files. It
 * then suspends on a cancellable continuation: it registers a SigningCallback as login listener,
 * shows a SignPrompt for the selection, unregisters on cancellation and logs a start event. The
 * call returns only when the SigningCallback resumes with the signed bunt or throws its error.
 */
package se.sollenia.accounts.payments.details.old.send.mvp

import app.core.BackendProvider
import kotlinx.coroutines.suspendCancellableCoroutine
import prompt.SignPrompt
import se.sollenia.accounts.payments.details.old.common.mvp.AbsSmeBuntListModel
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.lib.domain.accounts.GetP27AccountsUseCase
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.bunt.IkfBunt
import se.sollenia.model.mas.adapter.task.MasFile
import se.sollenia.model.mas.adapter.task.MasFileType

class SmeSendModel(
    masAdapter: MasAdapter,
    sebInjector: BackendProvider,
    iso20022Only: Boolean?,
    engineeringPreferences: EngineeringPreferences,
    getAccountsUseCase: GetP27AccountsUseCase
) : AbsSmeBuntListModel(masAdapter, sebInjector, engineeringPreferences, getAccountsUseCase) {

    /**
     * A null flag counts as false, so by default only files that are not ISO 20022 are listed.
     */
    val iso20022Only: Boolean = iso20022Only ?: false

    override suspend fun signFiles(callback: LockableActivity.ResultCallback): IkfBunt {
        val masFiles = getFiles()
        val selected: MutableList<MasFile> = mutableListOf()

        // Keeps each file whose taskName is among the client's selected names, in getFiles order.
        masFiles.forEach { file ->
            if (client.getTaskNames().contains(file.taskName)) {
                selected.add(file)
            }
        }

        return suspendCancellableCoroutine { continuation ->
            val signingCallback = SigningCallback(continuation, callback)
            masAdapter.addLoginListener(signingCallback)

            val selectedFiles = ArrayList(selected)

            // The safe call means that no prompt is shown when view is null.
            signingCallback.view?.showPrompt(SignPrompt(selectedFiles))

            // Cancellation is the only path that removes the listener here; a delivered result
            // unlinks the callback itself.
            continuation.invokeOnCancellation {
                masAdapter.removeLoginListener(signingCallback)
            }
            // Only the first selected file names the event, e.g. [iso20022, other] gives
            // "iso20022"; an empty selection gives "other".
            val fileTypeName = when (selected.firstOrNull()?.type) {
                MasFileType.iso20022 -> "iso20022"
                else -> "other"
            }
            AnalyticsTracker.trackEvent(
                "OWN_SEND_FILES_START",
                "bank signing",
                linkedMapOf("file-type-name" to fileTypeName)
            )
        }
    }

    // Keeps only the files whose ISO 20022 type matches iso20022Only.
    override suspend fun getFiles(): List<MasFile> {
        // The filter compares (type == iso20022) with the flag: with iso20022Only true, [iso20022,
        // other] keeps [iso20022]; with false, it keeps [other].
        val bunt = loadBunt(false) as IkfBunt
        return bunt.signableFiles
            .filter { it.type == MasFileType.iso20022 == iso20022Only }
    }

}
