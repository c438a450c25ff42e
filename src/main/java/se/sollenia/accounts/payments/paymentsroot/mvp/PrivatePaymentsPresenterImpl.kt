/*
 * Presents the payments overview by turning each `OtpResult<PaymentsResponse>` from `model` into a
 * list of adapter items and handing it to `view.showPayments`. `onStarted` initialises `model`,
 * fetches the info message and starts collecting the payments and bunt-count flows. Each emission
 * either renders directly through `setViewState` or triggers `loadBunt`, which renders through the
 * same path: `setViewState` → `getPaymentsSections` → `showItems`. `loadBunt` is skipped while
 * `loadBlocked` is set or the presenter is not started. Send and signing subscriptions end at
 * detach, while delete and post-signing sync subscriptions end at stop.
 */
package se.sollenia.accounts.payments.paymentsroot.mvp

import account.AccountSortKey
import android.content.Context
import usecase.RemoveInfoMessagesUseCase
import einvoice.EInvoiceData
import einvoice.list.EInvoiceListAdapter
import app.core.EnvironmentInfo
import messages.InlineMessageContent
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.math.BigDecimal
import kotlinx.coroutines.launch
import result.OtpResult
import app.presenter.MvpPresenter
import app.presenter.presenterScope
import app.presenter.startedScope
import kotlinx.coroutines.internal.addTo
import kotlinx.coroutines.internal.whileAttached
import kotlinx.coroutines.internal.whileStarted
import se.sollenia.accounts.payments.paymentsroot.adapter.BuntOverviewItemsFactory
import se.sollenia.accounts.payments.paymentsroot.adapter.PaymentsRootAdapter
import se.sollenia.accounts.payments.util.InvoiceTermsNotAcceptedException
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.ui.inlinemessage.InlineMessage
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.lib.domain.session.SessionMessageType
import se.sollenia.model.mas.adapter.task.IkpTaskEInvoice
import se.sollenia.model.mas.adapter.task.SebBuntTask
import se.sollenia.ungdom.R

public class PrivatePaymentsPresenterImpl(
    private val context: Context,
    val prefs: SebPreferences,
    model: PrivatePaymentsPresenter,
    val engineeringPreferences: EngineeringPreferences,
    private val removeInfoMessages: RemoveInfoMessagesUseCase
) : MvpPresenter<PrivatePaymentsListBaseView, PrivatePaymentsPresenter>(model),
    PrivatePaymentsView {

    /**
     * Set by `fetchInfoMessages` and cleared when the user closes the info message; `showItems`
     * reads it on every render.
     */
    private var infoMessage: InlineMessageContent? = null
    /**
     * Together with `needsRefresh`, decides whether `onStarted` refreshes payments and whether
     * `onStopped` cancels signing, and only when background signing is enabled.
     */
    var needsSync = false
    var needsRefresh = false
    /**
     * When true, every `loadBunt` call returns at once, including the retry callback on the error
     * card.
     */
    var loadBlocked = false

    override fun showLoading() {
        model.onStart()
    }

    /**
     * Launches `model.loadPayments` without calling `setViewState`, so nothing here renders its
     * result.
     */
    override fun refreshBunt() {
        presenterScope.launch {
            model.loadPayments()
        }
    }

    override fun selectAllEInvoices() {
        presenterScope.launch {
            // The select suspends to completion before `refreshBunt` launches its own coroutine,
            // so the reload sees the new selection.
            model.selectAllEInvoices()
            refreshBunt()
        }
    }

    override fun send(isRefresing: Boolean) {
        // During a refresh with nothing selected, success is shown without calling `model` at all.
        if (isRefresing && model.getSelectedCount() == 0) {
            view.showSuccess()
            return
        }
        // Makes sure the shared instance exists before sending.
        EnvironmentInfo.getInstance()
        val shouldRemoveCancelledEinvoice = false
        val disposable = model.sendSelected()
            .doOnSubscribe {
                view.showRetry()
            }
            .subscribe({
                view.hideSendProgress()
                // A successful send reloads without forcing but refreshes e-invoices, while the
                // failure path below forces a reload without refreshing e-invoices.
                loadBunt(
                    forceRefresh = false,
                    refreshEFakturor = true
                )
            }, { e ->
                view.hideSendProgress()
                if (shouldRemoveCancelledEinvoice) {
                    removeFailedTasksAndSyncBunt()
                } else {
                    loadBunt(forceRefresh = true, refreshEFakturor = false)
                }
                // Unaccepted invoice terms restore the content view instead of showing the error.
                if (e is InvoiceTermsNotAcceptedException) {
                    view.showContent()
                } else {
                    view.showError(e)
                }
            })
        // Tied to the attach's disposables, so the send subscription ends when the view detaches.
        disposable.addTo(whileAttached())
    }

    /**
     * Zips the task list with the selected ids and keeps the matches; tasks that are not
     * `IkpTaskEInvoice` map to a null id. Example: tasks with ids 1 and 2 and selected {2} give
     * just the task with id 2.
     */
    private fun filterSelectedTasks() =
        Single.zip(
            model.getTasksSingle(),
            model.getSelectedTaskIds(),
            BiFunction { tasks, selected ->
                tasks.filterTo(mutableListOf()) { (it as? IkpTaskEInvoice)?.getId() in selected }
            }
        )

    /**
     * On success it force-reloads the bunt whatever the filtered list holds; on failure it only
     * shows the error.
     */
    private fun removeFailedTasksAndSyncBunt() {
        val disposable = filterSelectedTasks()
            .subscribe(
                { loadBunt(forceRefresh = true, refreshEFakturor = false) },
                { view.showError(it) }
            )
        // Held in the start's disposables, so the sync ends when the presenter stops.
        disposable.addTo(whileStarted(this))
    }

    override fun delete(item: EInvoiceData) {
        // The cast throws before subscribing if the item is not a `SebBuntTask`.
        val disposable = model.deleteTask(item as SebBuntTask)
            .doOnSubscribe { view.showLoading() }
            .subscribe(
                { refreshBunt() },
                { e -> view.showFailure(e) }
            )
        disposable.addTo(whileStarted(this))
    }

    override fun markSigned(item: EInvoiceListAdapter.ListItem.EInvoiceItem) {
        // `!!` throws if the item has no `invoiceId`; the selection is made before the reload is
        // launched.
        model.selectEInvoice(item.invoiceId!!)
        refreshBunt()
    }

    override fun onInlineMessageClosed(message: InlineMessage) {
        // Only info messages are handled; clearing `infoMessage` makes the next render omit it.
        when (message.kind) {
            InlineMessage.Kind.INFO_MESSAGE -> {
                removeInfoMessages(SessionMessageType.PAYMENTS)
                infoMessage = null
                refreshBunt()
            }
            else -> Unit
        }
    }

    override fun markUnsigned(item: EInvoiceListAdapter.ListItem.EInvoiceItem) {
        model.deselectEInvoice(item.invoiceId!!)
        refreshBunt()
    }

    override fun onStarted() {
        // `model.initialize` runs before any fetch or observer starts. The
        // `setSigningEnabled(false)` call below clears future events and triggers a non-forced
        // load.
        model.initialize()
        fetchInfoMessages()
        observePayments()
        observeBuntCount()
        setSigningEnabled(false)
        if (engineeringPreferences.isBackgroundSigningEnabled()) {
            startedScope.launch {
                // Payments refresh only when SaaS signing is available and a sync or refresh is
                // pending.
                val isAvailable = model.isSaasSigningEnabled()
                if (isAvailable) {
                    if (needsSync || needsRefresh) {
                        model.refreshPayments()
                    }
                }
            }
        }
    }

    private fun observePayments() {
        startedScope.launch {
            // Collection lasts until `startedScope` is cancelled; every emission, loading states
            // included, is rendered.
            model.createPaymentsFlow(this)
                .collect { otpRes ->
                    setViewState(otpRes)
                }
        }
    }

    private fun observeBuntCount() {
        startedScope.launch {
            // The emitted count itself is unused; each emission just triggers a non-forced reload.
            model.observeBuntCount()
                .collect {
                    loadBunt(forceRefresh = false, refreshEFakturor = false)
                }
        }
    }

    private fun fetchInfoMessages() {
        presenterScope.launch {
            // The message is stored before `loadBunt`, so that render already includes it.
            infoMessage = model.fetchPaymentsInfoMessage()
            loadBunt(forceRefresh = false, refreshEFakturor = false)
        }
    }

    override fun onStopped() {
        // Uses the same condition as the background refresh in `onStarted`, so signing is
        // cancelled only where it may have been started.
        if (engineeringPreferences.isBackgroundSigningEnabled() && (needsSync || needsRefresh)) {
            model.cancelSigning()
        }
    }

    override fun setSigningEnabled(enabled: Boolean) {
        model.clearFutureEvents()
        // `enabled` is passed as `forceRefresh`, so `setSigningEnabled(true)` means
        // `loadBunt(true, false)`.
        loadBunt(enabled, false)
    }

    fun loadBunt(forceRefresh: Boolean, refreshEFakturor: Boolean) {
        if (loadBlocked) {
            return
        }
        // Calls made before start or after stop are dropped, not queued.
        if (!started) {
            return
        }
        presenterScope.launch {
            setViewState(model.loadBunt(forceRefresh, refreshEFakturor))
        }
    }

    private suspend fun setViewState(otpResult: OtpResult<PaymentsResponse>) {
        // A new factory is built for each render.
        val buntFactory = BuntOverviewItemsFactory(context, engineeringPreferences, prefs)

        when (otpResult) {
            is OtpResult.Success -> {
                val response = otpResult.data
                // Success and Error pass `isLoading` false, so an empty task section becomes a
                // zero summary card. Loading passes true and shows no task section instead.
                val items = getPaymentsSections(buntFactory, response, false)
                showItems(items, buntFactory)
                view.hideProgress()
            }
            is OtpResult.Loading -> {
                // Loading shows loading and keeps it up; only Success and Error hide
                // progress.
                view.showLoading()
                val response = otpResult.data
                val items = getPaymentsSections(buntFactory, response, true)
                showItems(items, buntFactory)
            }
            is OtpResult.Error -> {
                val response = otpResult.data
                val items = getPaymentsSections(buntFactory, response, false)
                // Error keeps whatever partial data came with it and adds a retry item;
                // `showItems` puts that item first.
                val errorItem = buntFactory.createError {
                    loadBunt(forceRefresh = true, refreshEFakturor = false)
                }
                showItems(items, buntFactory, errorItem)
                view.hideProgress()
            }
            // These states leave the current view untouched.
            OtpResult.Idle, OtpResult.Initial, OtpResult.Empty -> Unit
        }
    }

    private suspend fun getPaymentsSections(
        buntFactory: BuntOverviewItemsFactory,
        paymentsResponse: PaymentsResponse?,
        isLoading: Boolean
    ): List<PaymentsRootAdapter.PaymentsItem> {
        // The feature flag chooses which wrapper counts, future events or upcoming transactions;
        // the card shows only when that wrapper exists and did not fail to load.
        val showUpcomingTransactions = if (engineeringPreferences.isFutureEventsEnabled()) {
            val futureEvents = paymentsResponse?.futureEventsWrapper
            futureEvents != null && !futureEvents.failedToLoad
        } else {
            val upcomingPayments = paymentsResponse?.upcomingTransactionsWrapper
            upcomingPayments != null && !upcomingPayments.failedToLoad
        }

        val upcomingTransactionsItem =
            if (engineeringPreferences.isFutureEventsEnabled()) {
                val events = paymentsResponse?.futureEventsWrapper?.futureEvents
                if (events != null) {
                    buntFactory.createFutureEventsSection(events)
                } else {
                    // A present but list-less wrapper yields this loading placeholder; with no
                    // wrapper at all, `showUpcomingTransactions` is false and the placeholder is
                    // never added.
                    PaymentsRootAdapter.PaymentsItem.UpcomingTransactionsCard(title = 0, isLoading = true, transactionCount = 0, total = null)
                }
            } else {
                val payments = paymentsResponse?.upcomingTransactionsWrapper?.upcomingTransactions
                if (payments != null) {
                    buntFactory.createUpcomingTransactionsSection(payments)
                } else {
                    PaymentsRootAdapter.PaymentsItem.UpcomingTransactionsCard(title = 0, isLoading = true, transactionCount = 0, total = null)
                }
            }

        // These three are fetched on every render, even when no branch below uses them.
        val buntSummary = model.getBuntSummary()
        val selectedEInvoicesIds = model.getAccountIds()
        val userAccounts = model.getAccounts()

        val tasksSection = paymentsResponse?.paymentsWrapper
        var tasksSectionItem: PaymentsRootAdapter.PaymentsItem? = null
        // A missing or failed wrapper gives no task section. Both lists non-empty gives a summary
        // card; only e-invoices gives the full list; only tasks gives groups; neither, when not
        // loading, gives a zero summary.
        if (tasksSection != null && !tasksSection.failedToLoad) {
            val eInvoices = tasksSection.eInvoices
            val tasks = tasksSection.tasks
            if (!eInvoices.isNullOrEmpty() && !tasks.isNullOrEmpty()) {
                tasksSectionItem = buntFactory.createToSignSummary(eInvoices.size, tasks.size)
            } else if (!eInvoices.isNullOrEmpty()) {
                // Null amounts count as zero. Example: 100, null and 50 sum to 150.
                val totalAmount = eInvoices.sumOf { it.invoiceAmount() ?: BigDecimal.ZERO }
                val amountTitle = buntFactory.context.getString(R.string.bunt_section_e_invoices_title)
                val listItems = BuntOverviewItemsFactory.buildItems(
                    AccountSortKey(amountTitle, totalAmount, ArrayList(eInvoices)),
                    userAccounts,
                    selectedEInvoicesIds,
                    true
                )
                // The send button goes after the invoice rows and carries the bunt's total count
                // and sum; the flag is true here and false for tasks.
                listItems.add(
                    EInvoiceListAdapter.ListItem.SendButtonItem(
                        buntSummary.count,
                        buntSummary.sum,
                        true
                    )
                )
                tasksSectionItem = PaymentsRootAdapter.PaymentsItem.PaymentTasksSection(listItems)
            } else if (!tasks.isNullOrEmpty()) {
                val taskGroups = BuntOverviewItemsFactory.groupBundles(tasks, userAccounts)
                // Several groups collapse into a summary. Example: groups of sizes 3 and 4 give 7
                // − 2 = 5 tasks.
                if (taskGroups.size > 1) {
                    // Each group includes one extra row besides its tasks.
                    val itemCount = taskGroups.sumOf { it.size }
                    tasksSectionItem = buntFactory.createToSignSummary(0, itemCount - taskGroups.size)
                } else {
                    // With one group, its list is shown directly and the send button is appended
                    // to it in place.
                    val listItems = taskGroups[0]
                    listItems.add(
                        EInvoiceListAdapter.ListItem.SendButtonItem(
                            buntSummary.count,
                            buntSummary.sum,
                            false
                        )
                    )
                    tasksSectionItem = PaymentsRootAdapter.PaymentsItem.PaymentTasksSection(listItems)
                }
            } else if (tasks.isNullOrEmpty() && eInvoices.isNullOrEmpty() && !isLoading) {
                tasksSectionItem = buntFactory.createToSignSummary(0, 0)
            }
        }

        // The upcoming card always comes before the task section.
        val sections = ArrayList<PaymentsRootAdapter.PaymentsItem>()
        if (showUpcomingTransactions) {
            sections.add(upcomingTransactionsItem)
        }
        if (tasksSectionItem != null) {
            sections.add(tasksSectionItem)
        }
        return sections
    }

    private fun sign(clearIntentsAfterSuccess: Boolean) {
        presenterScope.launch {
            signPaymentViaMas(clearIntentsAfterSuccess)
        }
    }

    /**
     * Signs through `model.loadBunt` with a binder, then completes signing. Success syncs the bunt
     * via `removeFailedTasksAndSyncBunt`. Failure shows the error and force-reloads, refreshing
     * e-invoices only if `clearIntentsAfterSuccess`. The subscription ends at detach.
     */
    fun signPaymentViaMas(clearIntentsAfterSuccess: Boolean) {
        // Signs the bunt; the list binder shows the session's alerts on the way.
        val disposable = model.loadBunt(PrivatePaymentsListBinder(this))
            .flatMap { signingResult ->
                model.completeSigning(signingResult)
            }
            .doOnSubscribe {
                view.showLoading()
            }
            .doFinally {
                // Progress is hidden on success, error and disposal (but for the disposal at the detach: no view is left).
                if (isAttached) view.hideProgress()
            }
            .doOnDispose {
                if (isAttached) view.hideProgress()
            }
            .subscribe(
                {
                    removeFailedTasksAndSyncBunt()
                },
                { error ->
                    view.showError(error)
                    loadBunt(forceRefresh = true, refreshEFakturor = clearIntentsAfterSuccess)
                }
            )
        disposable.addTo(whileAttached())
    }

    private fun showItems(
        items: List<PaymentsRootAdapter.PaymentsItem>,
        buntFactory: BuntOverviewItemsFactory,
        itemsButton: PaymentsRootAdapter.PaymentsItem? = null
    ) {
        // The info message is rendered only when both its title and short message are present.
        val infoMessageItem = infoMessage?.let { content ->
            val title = content.title
            val body = content.shortMessage
            if (title != null && body != null) {
                InlineMessage(
                    InlineMessage.Kind.INFO_MESSAGE,
                    title,
                    body,
                    content.longMessage,
                    content.buttonTitle,
                    content.buttonUrl
                )
            } else {
                null
            }
        }?.let { PaymentsRootAdapter.PaymentsItem.PaymentsInlineMessage(it) }

        val offersSection = buntFactory.createFooter(context)

        // Final order: the retry item (inserted at 0, so ahead of the info message), then the info
        // message, then the footer if it has primary actions, then the sections.
        val data = mutableListOf<PaymentsRootAdapter.PaymentsItem>()
        infoMessageItem?.also { data.add(it) }
        itemsButton?.also {
            data.add(0, it)
        }
        offersSection
            ?.takeIf { it.primaryActions.isNotEmpty() }
            ?.also { data.add(it) }
        data.addAll(items)

        // A copy is passed, so the view does not share the mutable list.
        view.showPayments(data.toList())
    }
}
