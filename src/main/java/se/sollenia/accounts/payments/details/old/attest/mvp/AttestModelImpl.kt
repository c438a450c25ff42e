/*
 * Loads the files of the current registrar and signs the selected ones, turning callback-based
 * session calls into coroutines. fetchFiles builds a Single from FetchFilesSubscriber that is
 * subscribed and observed on AppSchedulers.main(), and both signFiles and getFiles await it.
 * signFiles and handleEvent each register a callback as a session listener, then suspend until
 * that callback resumes them. registrar must be set before handleEvent runs.
 */
package se.sollenia.accounts.payments.details.old.attest.mvp

import result.OtpResult
import app.core.BackendProvider
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.internal.operators.single.SingleObserveOn
import io.reactivex.internal.operators.single.SingleSubscribeOn
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.suspendCancellableCoroutine
import na.AppSchedulers
import nl.BuntTaskResult
import registrars.Registrar
import se.sollenia.accounts.payments.details.old.common.mvp.AbsSmeBuntListModel
import se.sollenia.accounts.payments.details.old.common.mvp.BuntListActivityListener
import se.sollenia.analytics.trackers.AnalyticsTrackers
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.lib.domain.accounts.GetP27AccountsUseCase
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.bunt.IkfBunt
import se.sollenia.model.mas.adapter.task.IkfRegistrar
import se.sollenia.model.mas.adapter.task.MasFile
import se.sollenia.model.mas.adapter.task.MasFileType

/**
 * The model implementation for the attest file list.
 */
class AttestModelImpl(
    adapter: MasAdapter,
    backend: BackendProvider,
    preferences: EngineeringPreferences,
    accounts: GetP27AccountsUseCase,
) : AbsSmeBuntListModel(adapter, backend, preferences, accounts) {

    /**
     * Read by FileRegistrarCallback to choose which file list to emit, and cast to IkfRegistrar by
     * handleEvent.
     */
    @JvmField
    var registrar: Registrar? = null

    override suspend fun signFiles(listener: LockableActivity.ResultCallback): IkfBunt {
        // Fetches the registrar's files again instead of using a cached list.
        val result = fetchFiles().await()
        val loadedFiles = mutableListOf<MasFile>()
        // Keeps only the files whose id is in client.selectedIds, in fetch order.
        result.forEach { file ->
            if (file.id in client.selectedIds) {
                loadedFiles.add(file)
            }
        }
        return suspendCancellableCoroutine { cont ->
            val cb = SignFilesCallback(cont, listener)
            masAdapter.addSessionListener(cb)
            // Needs at least one selected file; the analytics file type comes only from the first
            // file.
            val fileTypeName = when (loadedFiles[0].type) {
                MasFileType.iso20022 -> "iso20022"
                else -> "other"
            }
            AnalyticsTrackers.trackEvent(
                "ATTEST_SEND_FILES_START",
                "bank signing",
                mutableMapOf("file-type-name" to fileTypeName),
            )
            // The coroutine resumes only when SignFilesCallback receives onSignFilesResult.
            cb.session?.sendFiles(BuntTaskResult(ArrayList(loadedFiles)))
        }
    }

    override suspend fun handleEvent(listener: BuntListActivityListener): OtpResult<IkfBunt> =
        suspendCancellableCoroutine { cont ->
            val cb = SignResultCallback(cont, listener)
            masAdapter.addSessionListener(cb)
            // The cast throws if registrar is null or is not an IkfRegistrar.
            val ikfRegistrar = registrar as IkfRegistrar
            cb.session?.signRegistrar(ikfRegistrar)
        }

    override suspend fun getFiles(): List<MasFile> = fetchFiles().await()

    /**
     * Gets the [MasFile]s that are related to this attest session.
     */
    fun fetchFiles(): SingleObserveOn<List<MasFile>> = SingleObserveOn(
        SingleSubscribeOn(SingleCreate(FetchFilesSubscriber(this)), AppSchedulers.main()),
        AppSchedulers.main(),
    )

}
