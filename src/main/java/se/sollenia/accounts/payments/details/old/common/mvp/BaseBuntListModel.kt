/*
 * Backs a list of bunt tasks by turning callback-based MasAdapter requests into suspend functions.
 * Each request builds its own callback holding the continuation, registers it as a login listener,
 * and unregisters it if the coroutine is cancelled. A BuntCache registered once at construction
 * supplies the task names and view used by the synchronous helpers. Account lists come from the
 * backend account adapter or, as a Flow, from the accounts use case.
 */
package se.sollenia.accounts.payments.details.old.common.mvp

import app.account.AccountCollection
import app.core.BackendProvider
import bunt.Bunt
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.lib.domain.accounts.GetP27AccountsUseCase
import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.lib.domain.model.result.listOrEmpty
import se.sollenia.model.mas.adapter.AbstractTaskPresenter
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.task.SebBuntTask
import se.sollenia.model.mas.adapter.task.TaskCategory
import se.sollenia.model.mas2.adapter.Mas2AccountAdapter
import result.OtpResult
import account.AccountInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.suspendCancellableCoroutine
import java.math.BigDecimal

open class BaseBuntListModel<T : Bunt>(
    private val masAdapter: MasAdapter,
    private val sebInjector: BackendProvider,
    engineeringPreferences: EngineeringPreferences,
    private val getAccountsUseCase: GetP27AccountsUseCase
) : BuntListModel<T> {

    /**
     * Stays registered for the model's whole life; the `!!` readers below throw if its task names
     * or view are not yet set.
     */
    val client: BuntCache = BuntCache()

    init {
        masAdapter.addLoginListener(client)
    }

    override suspend fun getTasks(): List<SebBuntTask> {
        // Reads the bunt without forcing a sync and drops tasks waiting for attest, so counts and
        // totals built on this list leave them out.
        return getBunt(false).tasks.filter { task -> task.category != TaskCategory.waitingForAttest }.toList()
    }

    override suspend fun getUserAccounts(): AccountCollection {
        // The backend's account adapter must be a Mas2AccountAdapter or the cast throws
        // ClassCastException; a snapshot error is rethrown, and a missing summary becomes an empty
        // collection.
        val masAccountAdapter: Mas2AccountAdapter = sebInjector.getAccountAdapter() as Mas2AccountAdapter
        val accountsSnapshot = masAccountAdapter.syncAccounts(false)
        if (null != accountsSnapshot.error) {
            throw accountsSnapshot.error!!
        }
        return accountsSnapshot.summary ?: AccountCollection()
    }

    override suspend fun getTaskSummary(): AccountInfo {
        val tasks: List<SebBuntTask> = getTasks()

        // Sum SEK amounts
        var total = BigDecimal.valueOf(0)
        for (task in tasks) {
            // Only currencies equal to SEK, ignoring case, add their amount, and a null amount
            // adds zero: tasks of 100 SEK, 50 sek and 20 EUR give a count of 3 and a total of 150.
            total = total.add((if ("SEK".equals(task.currency, ignoreCase = true)) task.amount else null) ?: BigDecimal.ZERO)
        }
        return AccountInfo(tasks.size, total)
    }

    override suspend fun loadData() {
        throw IllegalStateException("Not supported")
    }

    /**
     * A fresh callback per call keeps concurrent requests apart, and the cancellation hook removes
     * it so a cancelled call leaves no listener on the adapter.
     */
    override suspend fun deleteTask(task: SebBuntTask?): OtpResult<Unit?> = suspendCancellableCoroutine { cont ->
        val client = BuntResultCallback(cont)
        masAdapter.addLoginListener(client)
        client.runBuntTask(task)
        cont.invokeOnCancellation { masAdapter.removeLoginListener(client) }
    }

    override fun getBFFUserAccounts(): Flow<List<P27Account>> {
        return getAccountsUseCase(false).map { accountsResponse -> listOrEmpty(accountsResponse) }
    }

    override suspend fun signTasks(viewState: BuntListActivityListener?): Unit = suspendCancellableCoroutine { cont ->
        val client = SignTasksClient(cont, viewState)

        masAdapter.addLoginListener(client)
        client.view?.showEmptyState()

        cont.invokeOnCancellation { masAdapter.removeLoginListener(client) }
    }

    override fun getItemCount(): Int = client.getTaskNames()!!.size

    override suspend fun getBunt(forceSync: Boolean): T = suspendCancellableCoroutine { cont ->
        val client = BuntClient(cont)
        masAdapter.addLoginListener(client)
        client.view?.setButtonEnabled(forceSync)
        cont.invokeOnCancellation { masAdapter.removeLoginListener(client) }
    }

    class BuntCache : AbstractTaskPresenter()

    override fun isValid(id: String): Boolean = client.getTaskNames()!!.contains(id)

    override fun showToast(messageId: String?) {
        client.view!!.showTitle(messageId!!)
    }

    override fun showWarning(messageId: String?) {
        client.view!!.showToast(messageId!!)
    }

    override fun clearAll() {
        client.refresh()
    }
}
