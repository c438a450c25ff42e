package se.sollenia.accounts.payments.repository

import app.attest.pending.AttestCounts
import app.dispatch.CallbackHandler
import events.ErrorEvent
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import mas.presentation.AccountResult
import result.OtpResult
import result.dataOrNull
import app.account.AccountTransactions
import se.sollenia.accounts.payments.paymentsroot.mvp.AccountGroupUpcomingTransactions
import se.sollenia.accounts.payments.paymentsroot.mvp.BuntData
import se.sollenia.accounts.payments.paymentsroot.mvp.SingleAccountUpcomingTransactions
import se.sollenia.accounts.repository.AccountsRepository
import se.sollenia.accounts.upcomingtransactions.adapter.UpcomingItemFactory
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.util.RxSchedulers
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.model.mas.adapter.AbstractTaskPresenter
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.account.IkfUpcomingTransaction
import se.sollenia.model.mas.adapter.bunt.IkpBunt
import se.sollenia.model.mas.adapter.task.IkpTaskEInvoice
import se.sollenia.model.mas.adapter.task.MasRemovedEvent
import se.sollenia.model.mas.adapter.task.SebBuntTask
import support.lazy.LazyRepository
import usecase.GetRoleUseCase

/**
 * The payments that the bank adapter holds: the bunt (the tasks to sign and the e-invoices) and
 * the counts of the work that waits, each kept as the last answer that came in. The answers come
 * from the adapter's events: [paymentsListener] takes the bunt ([MasAdapterListener.onBuntResult]),
 * [buntCountListener] the counts ([MasAdapterListener.onBuntCountLoaded]); the screens register both
 * while they show, and the loads started here feed the same state.
 */
class PaymentsRepository(
    private val accountsRepositoryWrapper: LazyRepository<AccountsRepository>,
    val masAdapter: MasAdapter,
    @Suppress("unused") getRoleUseCase: GetRoleUseCase,
    @Suppress("unused") engineeringPreferences: EngineeringPreferences,
) : LazyRepository.Releasable {

    private val bunt = MutableStateFlow<OtpResult<BuntData>>(OtpResult.Idle)
    private val buntCount = MutableStateFlow<OtpResult<AttestCounts>>(OtpResult.Idle)
    private val upcoming = MutableStateFlow<OtpResult<List<AccountGroupUpcomingTransactions>>>(OtpResult.Idle)

    /** False once the screen that showed the payments is gone; answers are then dropped. */
    var isActive: Boolean = false

    /** The bunt as last loaded: its tasks and e-invoices, or the error of the load with what was there. */
    val updatesFlow: StateFlow<OtpResult<BuntData>> get() = bunt

    /** The upcoming transactions as last fetched ([observePayments]). */
    val paymentsFlow: StateFlow<OtpResult<List<AccountGroupUpcomingTransactions>>> get() = upcoming

    /** The counts of the tasks, files and e-invoices that wait, as last delivered. */
    val observePaymentBuntCount: StateFlow<OtpResult<AttestCounts>> get() = buntCount

    /** The selection and the e-invoices of the list that shows the bunt. */
    val taskPresenter = TaskPresenter()

    val paymentsListener = PaymentsListener()

    val buntCountListener = BuntCountListener()

    /** The e-invoices of the bunt last loaded, or null before one came in. */
    val eInvoices: List<IkpTaskEInvoice>?
        get() = lastBunt()?.eInvoices

    /** Loads the bunt, anew from the bank when [forceSync]. */
    fun getBunt(forceSync: Boolean): Single<IkpBunt> =
        RxSchedulers.scheduleSingle(BuntSignAction(this, forceSync))
            .doOnSubscribe {
                isActive = true
                // A read of the loaded bunt (the summary's) leaves it shown; only a load shows loading.
                if (forceSync || bunt.value !is OtpResult.Success) bunt.value = OtpResult.Loading(lastBunt())
            }
            .doOnSuccess { onBunt(it, null) }
            .doOnError { onBunt(null, it) }

    /** Starts loading the bunt from the cache; the answer comes through [updatesFlow]. */
    fun load() {
        getBunt(false).subscribe({}, {})
    }

    /** Starts loading the bunt anew; the Completable is done when it has come in. */
    fun fetchPayments(): Completable {
        val load = getBunt(true).cache()
        load.subscribe({}, {})
        return load.ignoreElement()
    }

    /**
     * Starts loading the bunt, from the cache when [allowCache], else anew from the bank; done
     * when it has come in, failed with the load's error. The answer also comes through [updatesFlow].
     */
    fun fetchPaymentsAsync(allowCache: Boolean, @Suppress("UNUSED_PARAMETER") mockEnabled: Boolean): Deferred<Unit> {
        val done = CompletableDeferred<Unit>()
        getBunt(!allowCache).subscribe({ done.complete(Unit) }, { done.completeExceptionally(it) })
        return done
    }

    /** Loads the bunt anew; the answer comes through [updatesFlow]. */
    fun refreshPayments() {
        fetchPayments()
    }

    fun refreshTasks() {
        refreshPayments()
    }

    /** Loads the bunt anew and waits for it (the payments segment's refresh: shown again, after a delete or a change). */
    suspend fun loadPayments() {
        getBunt(true).await()
    }

    /** Removes one task from the bunt; an error of the bank fails the Completable. */
    fun deleteTask(task: SebBuntTask): Completable =
        RxSchedulers.scheduleCompletable(CallbackHandler(this, 3, task))

    /**
     * Signs the bunt. The session's alerts on the way go to [callback]; a bunt that needs a
     * stronger login fails with SignBuntRequiresStepUpException.
     */
    fun loadBuntNamesAsync(callback: LockableActivity.ResultCallback): Single<IkpBunt> =
        Single.create { emitter ->
            val listener = BuntSignResultCallback(emitter, callback)
            masAdapter.addLoginListener(listener)
            listener.view?.showEmptyState()
        }

    /**
     * The upcoming transactions of each SEK account (one group), fetched in [scope] through the
     * accounts repository when [forceRefresh] or none came in yet; the last answer stays.
     */
    fun observePayments(scope: CoroutineScope, forceRefresh: Boolean): StateFlow<OtpResult<List<AccountGroupUpcomingTransactions>>> {
        if (forceRefresh || upcoming.value !is OtpResult.Success) scope.launch {
            upcoming.value = OtpResult.Loading(upcoming.value.dataOrNull())
            upcoming.value = try {
                val accounts = accountsRepositoryWrapper.get().apply { refreshAccounts(shouldCache = true, forceSync = forceRefresh) }
                UpcomingItemFactory.accounts = accounts.accounts
                OtpResult.Success(listOf(AccountGroupUpcomingTransactions(accounts.accounts?.totalSekAccounts.orEmpty().map { account ->
                    val history = AccountTransactions().apply { inbox += accounts.fetchUpcomingTransactions(account, false).map { it as IkfUpcomingTransaction } }
                    SingleAccountUpcomingTransactions(history, account)
                })))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                OtpResult.Error(e)
            }
        }
        return upcoming
    }

    /** The same upcoming transactions, all in one list. */
    fun upcomingTransactionsFlow(scope: CoroutineScope, forceRefresh: Boolean): Flow<OtpResult<List<IkfUpcomingTransaction>>> =
        observePayments(scope, forceRefresh).map { result ->
            when (result) {
                is OtpResult.Success -> OtpResult.Success(result.data.flatMap { group -> group.group.flatMap { it.history.inbox } })
                is OtpResult.Loading -> OtpResult.Loading()
                is OtpResult.Error -> OtpResult.Error(result.error)
                else -> OtpResult.Idle
            }
        }

    /** Drops [transaction] from the upcoming transactions; the backend delete is the caller's. */
    fun removeUpcomingTransaction(transaction: IkfUpcomingTransaction): Flow<OtpResult<MasRemovedEvent>> {
        val data = upcoming.value.dataOrNull()
        data?.forEach { group -> group.group.forEach { it.history.inbox.remove(transaction) } }
        // Fresh histories: a copy that holds the same ones equals the value held, and the flow would not emit it.
        if (data != null) upcoming.value = OtpResult.Success(data.map { group ->
            AccountGroupUpcomingTransactions(group.group.map { it.copy(history = AccountTransactions().apply { inbox += it.history.inbox }) })
        })
        return flowOf(OtpResult.Success(MasRemovedEvent(null, null)))
    }

    /**
     * Sends the e-invoices selected in the adapter: it pays them into the bunt, one at a time; done
     * when the bank has taken the last (at once when none is selected), failed with the error that stopped the send.
     */
    fun sendEInvoices(): Completable = if (taskPresenter.view?.getSelectedIds().isNullOrEmpty()) Completable.complete() else Completable.create { emitter ->
        val callback = EInvoiceSendCallback(emitter)
        masAdapter.addLoginListener(callback)
        callback.view?.hideProgress()
    }

    override fun release() {
        isActive = false
        bunt.value = OtpResult.Idle
        buntCount.value = OtpResult.Idle
        upcoming.value = OtpResult.Idle
    }

    private fun lastBunt(): BuntData? = when (val last = bunt.value) {
        is OtpResult.Success -> last.value
        is OtpResult.Loading -> last.value
        is OtpResult.Error -> last.value
        else -> null
    }

    private fun onBunt(loaded: IkpBunt?, error: Throwable?) {
        bunt.value = if (loaded != null && error == null) {
            OtpResult.Success(BuntData(loaded.eInvoiceTasks, loaded.tasks.filter { it !is IkpTaskEInvoice }))
        } else {
            OtpResult.Error(error, lastBunt())
        }
    }

    class TaskPresenter : AbstractTaskPresenter()

    /** Takes the bunts that the adapter delivers, and loads the bunt anew when the adapter tells that a task in it changed. */
    inner class PaymentsListener : AbstractTaskPresenter() {
        override fun onBuntResult(result: AccountResult) {
            if (isActive) {
                onBunt(result.cashResult as? IkpBunt, result.error)
            }
        }

        override fun onRefreshDone() {
            if (isActive) refreshPayments()
        }
    }

    /** Takes the counts that the adapter delivers. */
    inner class BuntCountListener : AbstractTaskPresenter() {
        override fun onBuntCountLoaded(event: ErrorEvent?) {
            if (event == null || !isActive) return
            val error = event.error()
            buntCount.value = if (error != null) {
                OtpResult.Error(error, (buntCount.value as? OtpResult.Success)?.value)
            } else {
                OtpResult.Success(event.data as AttestCounts)
            }
        }
    }
}
