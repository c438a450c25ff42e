/*
 * Adapts a payments repository and several future-event and signing use cases to the presenter
 * interface this class implements, mostly by forwarding calls. The central method,
 * createPaymentsFlow, merges two sources into one OtpResult<PaymentsResponse> stream. With P27
 * enabled it merges future events with the repository's updates; otherwise it merges observed
 * payments with those updates. The suspend loadBunt starts the loads and then waits on that merged
 * flow for its first settled value. Task lists and summaries come from Rx chains over the
 * repository's bunt and e-invoices, while selection calls go through the repository's task
 * presenter and its view.
 */
package se.sollenia.accounts.payments.paymentsroot.mvp

import se.sollenia.accounts.payments.usecase.PaymentRecord
import app.accountformat.FeatureController
import features.FeatureFlags
import support.lazy.LazyRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.math.BigDecimal
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle
import messages.InlineMessageContent
import result.OtpResult
import result.dataOrNull
import result.errorOrNull
import scheduling.SchedulerProvider
import se.sollenia.accounts.payments.repository.PaymentsRepository
import se.sollenia.accounts.payments.usecase.GetAccountsInfoUseCase
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.lib.domain.accounts.ClearFutureEventsUseCase
import se.sollenia.lib.domain.accounts.GetAllFutureEventsUseCase
import se.sollenia.lib.domain.apiversioning.ShouldUseSaasSigningUseCase
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.getExceptionOrNull
import se.sollenia.lib.domain.payments.signing.PollSigningUseCase
import se.sollenia.lib.domain.payments.signing.SignPrivatePaymentsUseCase
import se.sollenia.model.mas.adapter.model.AccountCategory
import se.sollenia.model.mas.adapter.task.IkpTaskEInvoice
import se.sollenia.model.mas.adapter.task.SebBuntTask
import se.sollenia.model.mas.adapter.task.TaskCategory
import account.AccountInfo

class PrivatePaymentsModelImpl(
    paymentsRepositoryWrapper: LazyRepository<PaymentsRepository>,
    val getAllFutureEventsUseCase: GetAllFutureEventsUseCase,
    val engineeringPreferences: EngineeringPreferences,
    val getAccountsInfoUseCase: GetAccountsInfoUseCase,
    val getInfoMessages: FeatureFlags,
    val featureController: FeatureController,
    val clearFutureEventsUseCase: ClearFutureEventsUseCase,
    val shouldUseSaasSigningUseCase: ShouldUseSaasSigningUseCase,
    val pollSigningUseCase: PollSigningUseCase,
    val privateSigningUseCase: SignPrivatePaymentsUseCase
) : PrivatePaymentsPresenter {

    /**
     * Resolved once, when the object is built, so every method below works on this same repository
     * instance.
     */
    val paymentsRepository = paymentsRepositoryWrapper.get()

    /** The selection of e-invoices to send is the adapter's, read and changed through the task presenter's view. */
    override fun selectEInvoice(invoiceId: String) = showTitle(invoiceId)

    /**
     * Forwards to removePayment, which dereferences the task presenter's view with !!, so a null
     * view throws a NullPointerException here.
     */
    override fun deselectEInvoice(invoiceId: String) = removePayment(invoiceId)

    /**
     * A null e-invoice list makes this a no-op; otherwise all ids are mapped and handed over in a
     * single addTasks call.
     */
    override fun selectAllEInvoices() {
        paymentsRepository.eInvoices?.let { eInvoices -> paymentsRepository.taskPresenter.addTasks(ArrayList(eInvoices.map { it.getId() })) }
    }

    /**
     * The names are read when the Single is subscribed, not when it is built; a null name list
     * gives an empty set, and duplicate names collapse into one entry.
     */
    override fun getSelectedTaskIds(): Single<Set<String>> = Single.fromCallable { paymentsRepository.taskPresenter.getTaskNames().orEmpty().toSet() }

    /** Registers what [clear] unregisters, so the bunt and the selection reach this screen. */
    override fun initialize() {
        // The payments listener is added before the task presenter, and each call adds both again.
        paymentsRepository.masAdapter.addLoginListener(paymentsRepository.paymentsListener)
        paymentsRepository.masAdapter.addLoginListener(paymentsRepository.taskPresenter)
    }

    /**
     * The safe call makes this a no-op when no polling scope exists. Nulling the field afterwards
     * means a later call finds nothing to cancel.
     */
    override fun cancelSigning() {
        pollSigningUseCase.scope?.cancel()
        pollSigningUseCase.scope = null
    }

    override fun loadPayments2(): Completable {
        return paymentsRepository.fetchPayments()
    }

    /**
     * The repository's Single is returned as it is; an exception thrown while building it reaches
     * the caller unchanged.
     */
    override fun loadBunt(callback: LockableActivity.ResultCallback): Single<*> {
        return try {
            paymentsRepository.loadBuntNamesAsync(callback)
        } catch (e: Exception) {
            throw e
        }
    }

    /**
     * Returns the repository's Completable directly, with no scheduler applied here.
     */
    override fun sendSelected(): Completable = paymentsRepository.sendEInvoices()

    /**
     * In P27 mode future events are fetched with the caller's forceRefresh, and createPaymentsFlow
     * then starts one more non-forced fetch. The bunt reload is forced when either flag is true.
     */
    override suspend fun loadBunt(forceRefresh: Boolean, refreshEFakturor: Boolean): OtpResult<PaymentsResponse> = coroutineScope {
        if (engineeringPreferences.isP27Enabled()) getAllFutureEventsUseCase.fetchFutureEvents(forceRefresh)
        // A failed load comes through the repository's updates as an Error.
        runCatching { paymentsRepository.getBunt(forceRefresh || refreshEFakturor).await() }
        // The flow is collected until its first value that is neither Loading nor Idle, so the
        // sequence Loading, Loading, Success returns the Success. coroutineScope waits for all of
        // its children, so cancelChildren lets it return even when observePayments has started
        // coroutines in this scope. If the flow ends without such a value, first throws
        // NoSuchElementException.
        createPaymentsFlow(this).first { it !is OtpResult.Loading && it != OtpResult.Idle }.also { coroutineContext.cancelChildren() }
    }

    /**
     * The account list is fetched and then discarded, and the Single emits the given bunt
     * unchanged. Because getAccounts swallows ordinary failures, the bunt is still emitted when
     * the account load fails.
     */
    override fun completeSigning(bunt: Any): Single<Any> = rxSingle { getAccounts(); bunt }

    override fun observeBuntCount(): Flow<*> = paymentsRepository.observePaymentBuntCount

    override fun refreshTasks() {
        return paymentsRepository.refreshTasks()
    }

    override suspend fun isSaasSigningEnabled(): Boolean {
        return shouldUseSaasSigningUseCase.shouldUseSaasKollaBunt(false)
    }

    override fun getPaymentsFlow() = paymentsRepository.paymentsFlow

    /**
     * Each call invokes the use case again, rather than returning a shared flow.
     */
    override fun getSigningStatusFlow() = privateSigningUseCase()

    /**
     * The scope is used only in the non-P27 branch, where it is passed on to observePayments.
     */
    override fun createPaymentsFlow(scope: CoroutineScope): Flow<OtpResult<PaymentsResponse>> {
        return if (engineeringPreferences.isP27Enabled()) {
            // Starts a non-forced fetch of future events before the two sources are combined.
            getAllFutureEventsUseCase.fetchFutureEvents(false)
            // combine emits only after both sources have produced a first value, and then again on
            // each new value from either source.
            combine(
                getAllFutureEventsUseCase.futureEvents, paymentsRepository.updatesFlow
            ) { futureEvents: Result<*>, payments: OtpResult<*> ->
                return@combine when {
                    // Branch order matters: Loading is checked first, so a Loading on either side
                    // wins over an Error on the other. For example, a future-events Error together
                    // with payments Loading yields Loading. Pairs that match no branch, such as
                    // one side Idle and the other Success, fall through to Idle.
                    futureEvents is Result.Loading || payments is OtpResult.Loading ->
                        OtpResult.Loading(
                            data = PaymentsResponse(
                                upcomingTransactionsWrapper = null,
                                futureEventsWrapper = futureEvents.futureEventsWrapper(),
                                paymentsWrapper = payments.paymentsWrapper()
                            )
                        )

                    // Success needs both sides to be successful; one success alone never reaches
                    // this branch.
                    futureEvents is Result.Success && payments is OtpResult.Success -> {
                        OtpResult.Success(
                            data = PaymentsResponse(
                                upcomingTransactionsWrapper = null,
                                futureEventsWrapper = futureEvents.futureEventsWrapper(),
                                paymentsWrapper = payments.paymentsWrapper()
                            )
                        )
                    }

                    // The payments error takes precedence over the future-events exception. If
                    // neither side carries a throwable, a bare IllegalStateException is used
                    // instead.
                    futureEvents is Result.Error || payments is OtpResult.Error -> {
                        val throwable = payments.errorOrNull() ?: futureEvents.getExceptionOrNull()
                        ?: IllegalStateException()
                        OtpResult.Error(
                            error = throwable,
                            data = PaymentsResponse(
                                upcomingTransactionsWrapper = null,
                                futureEventsWrapper = futureEvents.futureEventsWrapper(),
                                paymentsWrapper = payments.paymentsWrapper()
                            )
                        )
                    }

                    else ->
                        OtpResult.Idle
                }
            }
        } else {
            // The payments are observed within the caller's scope without forcing a refresh, so
            // their lifetime follows that scope.
            val paymentsFlow =
                paymentsRepository.observePayments(scope = scope, forceRefresh = false,)
            combine(
                paymentsFlow, paymentsRepository.updatesFlow
            ) { payments, updates ->
                when {
                    // On success the payments data is cast to a list of upcoming transactions, and
                    // the updates data is cast to BuntData.
                    payments is OtpResult.Success && updates is OtpResult.Success -> {
                        // With mocking enabled, the same complete response is emitted as an Error
                        // carrying a bare Exception, so consumers see the full data together with
                        // the error state.
                        if (engineeringPreferences.isMockEnabled) {
                            OtpResult.Error(
                                error = Exception(),
                                data = PaymentsResponse(
                                    upcomingTransactionsWrapper = UpcomingTransactionsWrapper(
                                        upcomingTransactions = payments.data as List<AccountGroupUpcomingTransactions>,
                                        failedToLoad = false
                                    ),
                                    futureEventsWrapper = null,
                                    paymentsWrapper = PaymentsWrapper(
                                        eInvoices = (updates.data as BuntData).eInvoices,
                                        tasks = (updates.data as BuntData).tasks,
                                        failedToLoad = false
                                    )
                                )
                            )
                        } else {
                            OtpResult.Success(
                                data = PaymentsResponse(
                                    upcomingTransactionsWrapper = UpcomingTransactionsWrapper(
                                        upcomingTransactions = payments.data as List<AccountGroupUpcomingTransactions>,
                                        failedToLoad = false
                                    ),
                                    futureEventsWrapper = null,
                                    paymentsWrapper = PaymentsWrapper(
                                        eInvoices = (updates.data as BuntData).eInvoices,
                                        tasks = (updates.data as BuntData).tasks,
                                        failedToLoad = false
                                    )
                                )
                            )
                        }
                    }

                    // Reached when the pair is not both Success and neither side is Loading, for
                    // example Error with Success, or Idle with Success.
                    payments !is OtpResult.Loading && updates !is OtpResult.Loading -> {
                        // The payments error wins over the updates error; the bare Exception
                        // applies only when neither side is an Error.
                        val error = when {
                            payments is OtpResult.Error -> payments.error
                            updates is OtpResult.Error -> updates.error
                            else -> Exception()
                        }
                        // This holds null when the updates carry no data, and the e-invoices and
                        // tasks below then become null as well.
                        val updateFlow =
                            updates.dataOrNull() as BuntData?
                        when {
                            // The failedToLoad flags are set per source, so the half that failed is
                            // marked expired while the other half's data is still passed through.
                            payments is OtpResult.Error || updates is OtpResult.Error -> OtpResult.Error(
                                error = error,
                                data = PaymentsResponse(
                                    upcomingTransactionsWrapper = UpcomingTransactionsWrapper(
                                        upcomingTransactions = payments.dataOrNull() as List<AccountGroupUpcomingTransactions>?,
                                        failedToLoad = payments is OtpResult.Error
                                    ),
                                    futureEventsWrapper = null,
                                    paymentsWrapper = PaymentsWrapper(
                                        eInvoices = updateFlow?.eInvoices,
                                        tasks = updateFlow?.tasks,
                                        failedToLoad = updates is OtpResult.Error
                                    )
                                )
                            )

                            else -> {
                                // Neither side is an Error here, so one of them must be Idle (or
                                // some other non-loading state), and the merged result is Idle.
                                OtpResult.Idle
                            }
                        }
                    }

                    else -> {
                        // At least one side is still Loading. Whatever data either side already
                        // holds is passed along, with both failedToLoad flags left false.
                        OtpResult.Loading(
                            data = PaymentsResponse(
                                upcomingTransactionsWrapper = UpcomingTransactionsWrapper(
                                    upcomingTransactions = payments.dataOrNull() as List<AccountGroupUpcomingTransactions>?,
                                    failedToLoad = false
                                ),
                                futureEventsWrapper = null,
                                paymentsWrapper = PaymentsWrapper(
                                    eInvoices = (updates.dataOrNull() as BuntData?)?.eInvoices,
                                    tasks = (updates.dataOrNull() as BuntData?)?.tasks,
                                    failedToLoad = false
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * The list is captured when this method is called, not when the Single is subscribed; a null
     * list becomes empty.
     */
    override fun getPaymentsEInvoices(): Single<List<IkpTaskEInvoice>> {
        val paymentsEInvoices = paymentsRepository.eInvoices
        return Single.just(paymentsEInvoices ?: emptyList())
    }

    /**
     * Coroutine cancellation is rethrown so it still propagates, while any other exception becomes
     * an empty list.
     */
    override suspend fun getAccounts(): List<PaymentRecord> {
        return try {
            getAccountsInfoUseCase(AccountCategory.accountsAndCreditCards, false)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Exactly one load starts: a forced future-events fetch in P27 mode, or otherwise a repository
     * load.
     */
    override fun onStart() {
        if (engineeringPreferences.isP27Enabled()) {
            getAllFutureEventsUseCase.fetchFutureEvents(true)
        } else {
            paymentsRepository.load()
        }
    }

    override suspend fun fetchPayments(allowCache: Boolean, mockEnabled: Boolean): Deferred<Unit> {
        return paymentsRepository.fetchPaymentsAsync(allowCache, mockEnabled)
    }

    override suspend fun loadPayments() {
        paymentsRepository.loadPayments()
    }

    /**
     * Subscription and observation both use the same scheduler from SchedulerProvider.
     */
    override fun deleteTask(task: SebBuntTask): Completable {
        return paymentsRepository.deleteTask(task)
            .subscribeOn(SchedulerProvider.scheduler())
            .observeOn(SchedulerProvider.scheduler())
    }

    /**
     * The repository is cleared only when the feature controller enables it; otherwise nothing
     * happens.
     */
    override fun clearFutureEvents() {
        if (featureController.isClearFutureEnabled()) {
            clearFutureEventsUseCase.repository.clear()
        }
    }

    /**
     * Returns null when no info messages are available.
     */
    override suspend fun fetchPaymentsInfoMessage(): InlineMessageContent? {
        return getInfoMessages.getInfoMessages()?.paymentsMessage
    }

    /**
     * Returns the task presenter's names, with a null list replaced by an empty one.
     */
    override fun getAccountIds(): List<String> {
        return paymentsRepository.taskPresenter.getTaskNames().orEmpty()
    }

    /**
     * Counts the invoices held by the task presenter.
     */
    override fun getSelectedCount(): Int {
        return paymentsRepository.taskPresenter.getInvoices().size
    }

    /**
     * The bunt is read without forcing a refresh, and a bunt with no tasks gives an empty list.
     */
    override fun getTasksSingle(): Single<List<SebBuntTask>> {
        return paymentsRepository.getBunt(false)
            .flatMap { bunt ->
                // Tasks that still wait for attestation are left out
                Observable.fromIterable(bunt.tasks)
                    .filter { task -> task.category != TaskCategory.waitingForAttest }
                    .toList()
            }
            .subscribeOn(SchedulerProvider.scheduler())
            .observeOn(SchedulerProvider.scheduler())
    }

    // Counts the tasks and sums their amounts; the sum becomes null once a task is not in SEK
    fun getTaskSummary(): Single<AccountInfo> {
        // Bunt tasks are counted first, less its e-invoice tasks (the repository's e-invoices), and
        // e-invoices after them. The defer reads the repository's
        // e-invoices only at subscription time, so a summary taken later sees the list as it is
        // then. For example, SEK 100 and SEK 50 give (2, 150); adding a EUR 20 task then gives (3,
        // null).
        return Observable.concat(
            getTasksSingle().flatMapObservable { tasks -> Observable.fromIterable(tasks.filter { it !is IkpTaskEInvoice }) },
            Observable.defer { Observable.fromIterable(paymentsRepository.eInvoices.orEmpty()) }
        ).reduce(AccountInfo(0, BigDecimal.ZERO)) { (count, amount), task: SebBuntTask ->
            var price: BigDecimal? = null
            // Once the running amount becomes null it stays null, because price starts out as null
            // and is only set from a non-null amount.
            if (amount != null && "SEK".equals(task.currency, ignoreCase = true)) {
                price = amount.add(task.amount)
            }
            // The count grows for every task, whatever its currency, so the count and the sum can
            // describe different sets of tasks.
            AccountInfo(count + 1, price)
        }
    }

    /**
     * Refreshing here only starts the signing poll; it triggers no payments fetch.
     */
    override fun refreshPayments() {
        pollSigningUseCase.startPolling()
    }

    /**
     * The reduce has a seed, so an empty task set still yields (0, 0). Only a failure, other than
     * cancellation, gives (0, null).
     */
    override suspend fun getBuntSummary(): AccountInfo {
        return try {
            getTaskSummary().await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AccountInfo(0, null)
        }
    }

    /**
     * The title is shown as a toast, and the view is dereferenced with !!, so a null view throws.
     */
    override fun showTitle(title: String) {
        paymentsRepository.taskPresenter.view!!.showToast(title)
    }

    /**
     * Clears the e-invoice selection (the to-send list starts with none); the listeners stay
     * registered, as the selection and the bunt are read through them. In P27 mode a fetch is
     * issued afterwards.
     */
    override fun clear() {
        // The safe call skips the close when there is no view, unlike showTitle and removePayment.
        paymentsRepository.taskPresenter.view?.close()
        // In P27 mode, a non-forced future-events fetch follows the close.
        if (engineeringPreferences.isP27Enabled()) {
            getAllFutureEventsUseCase.fetchFutureEvents(false)
        }
    }

    override fun removePayment(id: String) {
        // Shows the id as the view's title, and a null view throws because of the !!.
        paymentsRepository.taskPresenter.view!!.showTitle(id)
    }
}
