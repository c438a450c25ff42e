package se.sollenia.accounts.payments.details.old.common.mvp

import account.AccountInfo
import app.account.AccountCollection
import app.core.BackendProvider
import events.ErrorEvent
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.completable.CompletableObserveOn
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import link.Link
import nl.AddPlotFilesReq
import result.OtpResult
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.lib.domain.accounts.GetP27AccountsUseCase
import se.sollenia.model.mas.adapter.AbstractTaskPresenter
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.bunt.IkfBunt
import se.sollenia.model.mas.adapter.task.MasFile

/**
 * Base of the corporate (IKF) bunt models: the bunt's files, loading, removing and signing them.
 */
abstract class AbsSmeBuntListModel(
    val masAdapter: MasAdapter,
    sebInjector: BackendProvider,
    engineeringPreferences: EngineeringPreferences,
    getAccountsUseCase: GetP27AccountsUseCase,
) : BaseBuntListModel<IkfBunt>(masAdapter, sebInjector, engineeringPreferences, getAccountsUseCase), IkfBuntListModel {

    /** The bunt, synced again when [forceSync] is set. */
    suspend fun loadBunt(forceSync: Boolean): IkfBunt = getBunt(forceSync)

    override suspend fun loadIkfBunt(resultCallback: LockableActivity.ResultCallback): IkfBunt? = loadBunt(false)

    /** The files that can be signed. */
    override suspend fun getFiles(): List<@JvmSuppressWildcards MasFile> = loadBunt(false).signableFiles

    override fun removeFile(masFile: MasFile): CompletableObserveOn =
        CompletableObserveOn(Completable.fromAction { client.view?.removeFile(masFile) }, AndroidSchedulers.mainThread())

    override suspend fun loadAccountData(): AccountCollection = getUserAccounts()

    /** The count and total of the tasks to sign. */
    suspend fun loadSummary(): AccountInfo = getTaskSummary()

    /** Signs the ticked files; the lists that sign override it. */
    override suspend fun signFiles(listener: LockableActivity.ResultCallback): IkfBunt =
        throw IllegalStateException("Not supported")

    /**
     * Adds [files] to the bunt (the adapter's add-plot-files request): the answer carries the request's
     * error and each file's outcome.
     */
    suspend fun addPlotFiles(files: List<MasFile>): ErrorEvent = suspendCancellableCoroutine { cont ->
        val client = object : AbstractTaskPresenter() {
            override fun onPlotFilesAdded(event: ErrorEvent?) {
                // Unregisters before resuming, so a later answer cannot resume the continuation again.
                Link.DispatchUtils.unlink(this)
                cont.resume(event!!)
            }
        }
        masAdapter.addLoginListener(client)
        client.view?.showDetails(AddPlotFilesReq(files.map { it.fileId }.toMutableList()))
        cont.invokeOnCancellation { masAdapter.removeLoginListener(client) }
    }

    /** Signs the session's registrar; the lists that attest override it. */
    open suspend fun handleEvent(listener: BuntListActivityListener): OtpResult<IkfBunt> =
        throw IllegalStateException("Not supported")
}
