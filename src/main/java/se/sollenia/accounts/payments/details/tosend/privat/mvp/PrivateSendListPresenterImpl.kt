/*
 * Shows the private payments and e-invoices waiting to be sent, and runs their signing. On start
 * it resets the model, turns each payments-flow emission into summary sections for the view, and
 * asks for a fetch. Select, mark and delete actions change the model and then redraw from the
 * flow's last emission. Sending goes through the model's send step and then signs, either by
 * collecting a status flow when both SaaS flags are on or by one MAS load. The flags isSigning,
 * stepUpRequested and signingStarted link these paths: reloads are blocked while signing runs, and
 * the other two flags decide whether start refreshes and stop cancels signing.
 */
package se.sollenia.accounts.payments.details.tosend.privat.mvp

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.core.util.ObjectsCompat
import app.presenter.MvpPresenter
import app.presenter.attachedScope
import app.presenter.startedScope
import bunt.Bunt
import common.AppContextSingleton
import einvoice.list.EInvoiceListAdapter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.math.BigDecimal
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.internal.AppHelpers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import account.AccountSortKey
import einvoice.EInvoiceData
import se.sollenia.accounts.payments.details.old.common.data.InvoiceTermsNotAcceptedException
import se.sollenia.accounts.payments.paymentsroot.adapter.BuntOverviewItemsFactory
import se.sollenia.accounts.payments.paymentsroot.mvp.PaymentsResponse
import se.sollenia.accounts.payments.paymentsroot.mvp.PrivatePaymentsPresenter
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.core.app.payment.add.SignBuntRequiresStepUpException
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.payments.signing.SignPrivatePaymentsUseCase.SigningUpdate
import se.sollenia.lib.domain.payments.signing.SigningErrorHandler
import se.sollenia.lib.domain.payments.signing.SigningException
import se.sollenia.model.mas.adapter.task.IkpTaskEInvoice
import se.sollenia.model.mas.adapter.task.SebBuntTask
import se.sollenia.model.mas.api.PCBW1241
import se.sollenia.model.mas.api.PCBW203
import se.sollenia.ungdom.R
import result.OtpResult
import summary.SummaryBuilder
import summary.SummaryItem
import logging.logError

class PrivateSendListPresenterImpl(
    private val context: Context,
    private val prefs: SebPreferences,
    private val engineeringPreferences: EngineeringPreferences,
    model: PrivatePaymentsPresenter
) : MvpPresenter<PrivateSendListBaseView, PrivatePaymentsPresenter>(model), PrivateSendView {

    /**
     * Set true when either signing path begins and false on its outcome or error. While it is
     * true, loadBunt does nothing and showProgress shows the progress view again.
     */
    private var isSigning: Boolean = false
    /**
     * Set on the first BlockedUpdate, so each later block reason is not shown.
     */
    private var stepUpRequested: Boolean = false
    /**
     * Set on the first MessageUpdate; with stepUpRequested it marks SaaS signing as under way for
     * onStarted and onStopped.
     */
    private var signingStarted: Boolean = false

    override fun onStarted() {
        model.clear()
        // Registered here too: opened by a new payment's completion, no payments segment has registered them.
        model.initialize()
        // Each emission redraws the view for as long as startedScope keeps this collection
        // running.
        startedScope.launch {
            model.createPaymentsFlow(this).collect { response ->
                setViewState(response)
            }
        }

        // Not forced; it returns without fetching if signing is running or the presenter is not
        // started.
        this.loadBunt(false)

        if (engineeringPreferences.isSaasEnabled()) {
            attachedScope.launch {
                // On the first start both flags are false, so payments refresh only when the
                // screen comes back after a step-up block or a signing message.
                if (model.isSaasSigningEnabled() && (stepUpRequested || signingStarted)) {
                    model.refreshPayments()
                }
            }
        }
    }

    override fun onStopped() {
        // Signing is cancelled only if SaaS signing was seen to begin; a plain stop leaves the
        // model alone.
        if (engineeringPreferences.isSaasEnabled() && (stepUpRequested || signingStarted)) {
            model.cancelSigning()
        }
    }

    override fun refreshBunt() {

        startedScope.launch {
            // lastOrNull suspends until the flow ends and uses only its final emission; an empty
            // flow leaves the view unchanged.
            model.createPaymentsFlow(this).lastOrNull()?.let { response ->
                setViewState(response)
            }
        }
    }

    private suspend fun setViewState(result: OtpResult<PaymentsResponse>) {

        val summaryBuilder = SummaryBuilder(context, engineeringPreferences, prefs)

        // Success and Loading render the same way from result.data, so partial data shows while
        // loading; variants not matched here are ignored.
        when (result) {
            is OtpResult.Empty -> {
                view.showEmpty()
                return
            }
            is OtpResult.Success -> {
                view.hideEmpty()
                val sections = getPaymentsSections(
                    summaryBuilder,
                    result.data
                )
                view.showSummaries(sections)
                view.showAccount(model.getBuntSummary())
            }

            is OtpResult.Loading -> {
                view.hideEmpty()
                val sections = getPaymentsSections(
                    summaryBuilder,
                    result.data
                )
                view.showSummaries(sections)
                view.showAccount(model.getBuntSummary())
            }
            else -> Unit
        }
    }


    override fun selectAllEInvoices() {

        startedScope.launch {
            model.selectAllEInvoices()
            refreshBunt()
        }
    }

    override fun send(refreshing: Boolean) {

        // If nothing is selected and this is not a refresh, success is shown at once and the model
        // is not called.
        if (model.selectedCount == 0 && !refreshing) {
            view.showSuccess()
            return
        }

        // Creates the shared instance if it does not exist yet.
        AppContextSingleton.getInstance()
        val shouldRemoveCancelledEinvoice = false

        // On success signing starts; on failure the list reloads and the error shows, unless the
        // terms were not accepted, in which case the content is shown again.
        val disposable = model
            .sendSelected()
            .doOnSubscribe { view.showRetry() }
            .subscribe(
                { sign(shouldRemoveCancelledEinvoice) },
                { error ->
                    if (shouldRemoveCancelledEinvoice) {
                        removeFailedTasksAndSyncBunt()
                    } else {
                        loadBunt(true)
                    }

                    if (error is InvoiceTermsNotAcceptedException) {
                        view.showContent()
                    } else {
                        view.showError(error)
                    }
                }
            )
        // The subscription lasts while attached, so a stop does not drop a send in progress.
        AppHelpers.addTo(disposable, AppHelpers.whileAttached(this))
    }

    override fun delete(item: EInvoiceData) {
        // The cast throws ClassCastException for an item that is not a SebBuntTask. A successful
        // delete forces a reload.
        val disposable = model.deleteTask(item as SebBuntTask)
            .subscribe(
                { loadBunt(true) },
                { error -> view.showFailure(error) }
            )
        AppHelpers.addTo(disposable, AppHelpers.whileStarted(this))
    }

    override fun markSigned(item: EInvoiceListAdapter.ListItem.EInvoiceItem) {
        // The !! throws if the item has no invoiceId.
        model.showTitle(item.invoiceId!!)
        refreshBunt()
    }

    override fun markUnsigned(item: EInvoiceListAdapter.ListItem.EInvoiceItem) {
        model.removePayment(item.invoiceId!!)
        refreshBunt()
    }

    /** The screen stops while signing runs (the BankID app): the signing's progress dialog shows until its outcome hides it. */
    override fun showProgress() {
        if (isSigning) view.showRetry()
    }

    fun loadPaymentsAndHideLoading(forceRefresh: Boolean) {
        loadBunt(forceRefresh) { view.hideProgress() }
    }

    private fun loadBunt(forceRefresh: Boolean, callBack: (() -> Unit)? = null) {
        // In both early returns the callback never runs, so a progress view that
        // loadPaymentsAndHideLoading was meant to hide stays shown.
        if (isSigning) {
            return
        }

        if (!started) {
            return
        }

        startedScope.launch {
            // The flag is inverted: forceRefresh true passes false as the first argument. The
            // callback is attached through invokeOnCompletion on the value fetchPayments returns.
            model.fetchPayments(!forceRefresh, true)
                .invokeOnCompletion { callBack?.invoke() }
        }
    }

    private fun removeFailedTasksAndSyncBunt() {
        // Pairs every task with every e-invoice and keeps tasks whose PCBW1241 table equals the
        // invoice's PCBW203 header. With 3 tasks and 2 invoices there are 6 checks, and a task
        // that matches both invoices is added twice. A null invoice list throws at the !! and goes
        // to the error handler.
        val disposable = Single.zip(
            model.getTasksSingle(),
            model.getPaymentsEInvoices(),
            BiFunction<List<SebBuntTask>, List<IkpTaskEInvoice>?, List<SebBuntTask>> { tasks, eInvoices ->
                val failedTasks = mutableListOf<SebBuntTask>()
                tasks.forEach { task ->
                    eInvoices!!.forEach { invoice ->
                        val header = invoice.masTable as PCBW203
                        if (task.masTable is PCBW1241 && ObjectsCompat.equals(header, task.masTable as PCBW1241)) {
                            failedTasks.add(task)
                        }
                    }
                }
                return@BiFunction failedTasks
            }
        ).subscribe(
            { failedTasks ->
                val deleteDisposable = Observable.fromIterable(failedTasks)
                    .flatMapCompletable { task -> model.deleteTask(task) }
                    .doOnComplete { loadBunt(true) }
                    .subscribe({}, { loadBunt(true) })
                AppHelpers.addTo(deleteDisposable, AppHelpers.whileAttached(this))
            },
            { loadPaymentsAndHideLoading(false) }
        )
        AppHelpers.addTo(disposable, AppHelpers.whileStarted(this))
    }

    fun sign(shouldRemoveFailedTasks: Boolean) {
        startedScope.launch {
            // The status flow is used only when both SaaS flags are on; each update goes to
            // handleSaasResult in the order it arrives.
            if (engineeringPreferences.isSaasEnabled() && model.isSaasSigningEnabled()) {
                isSigning = true
                model.getSigningStatusFlow().collect { result ->
                    handleSaasResult(result)
                }
            } else {
                // Launched in attachedScope rather than startedScope, the scope that loadBunt and
                // refreshBunt use.
                attachedScope.launch { signPaymentViaMas(shouldRemoveFailedTasks) }
            }
        }
    }

    private suspend fun handleSaasResult(result: Result<SigningUpdate>) {
        when (result) {
            is Result.Success -> {
                when (val update = result.data) {
                    is SigningUpdate.BlockedUpdate -> {
                        if (!stepUpRequested) {
                            stepUpRequested = true
                            view.showMessage(update.blockReason)
                        }
                    }

                    is SigningUpdate.BuntUpdate -> {
                        // A bunt update ends signing and shows its state.
                        completeSigning(update.bunt)
                    }

                    is SigningUpdate.MessageUpdate -> {
                        if (!signingStarted) {
                            signingStarted = true
                        }
                    }

                    else -> Unit
                }
            }

            is Result.Error -> {
                // Clearing the flag lets reloads run again. An exception that is not a
                // SigningException reaches toErrorResult as null through as?.
                isSigning = false
                view.showSigningError(
                    SigningErrorHandler.toErrorResult(result.exception as? SigningException)
                )
            }

            else -> Unit
        }
    }

    private suspend fun signPaymentViaMas(shouldRemoveFailedTasks: Boolean) {

        try {
            view.showRetry()
            isSigning = true
            // await suspends until the model's Single emits; the binder wraps this presenter, and
            // the result is cast to Bunt.
            val bunt = model.loadBunt(PrivateSendListBinder(this)).await() as Bunt
            completeSigning(bunt)
        } catch (e: Throwable) {
            // Cancellation clears the flag and is rethrown, so it ends the coroutine and is never
            // shown as an error.
            if (e is CancellationException) {
                isSigning = false
                throw e
            }
            logError(e)
            isSigning = false
            view.hideProgress()

            if (shouldRemoveFailedTasks) {
                removeFailedTasksAndSyncBunt()
            } else {
                loadPaymentsAndHideLoading(true)
            }

            if (e is InvoiceTermsNotAcceptedException) {
                view.showContent()
            } else if (e is SignBuntRequiresStepUpException) {
                // A step-up need opens login with the stored last login type.
                view.openLogin(e.title, e.message, prefs.lastLoginType)
            } else {
                view.showError(e)
            }
        }
    }

    private suspend fun completeSigning(bunt: Bunt) {
        // getAccounts finishes before the flag clears; its result is not used here.
        model.getAccounts()
        isSigning = false
        view.showSigningState(bunt)
    }

    @VisibleForTesting
    suspend fun getPaymentsSections(
        summaryBuilder: SummaryBuilder,
        payments: PaymentsResponse?,
    ): List<SummaryItem> {

        val defaultAccount = model.getBuntSummary()
        val signedEInvoiceAccountIds = model.getAccountIds()
        val accounts = model.getAccounts()

        val eInvoices = payments?.paymentsWrapper?.eInvoices
        val tasks = payments?.paymentsWrapper?.tasks
        val sections = mutableListOf<SummaryItem>()

        if (!eInvoices.isNullOrEmpty()) {
            // Null amounts count as zero: invoices of 100, null and 50 total 150.
            val eInvoicesTotal = eInvoices.fold(BigDecimal.valueOf(0)) { total, item ->
                total.plus(item.invoiceAmount() ?: BigDecimal.ZERO)
            }

            val eInvoicesGroup = AccountSortKey(
                summaryBuilder.context.getString(R.string.bunt_section_e_invoices_title),
                eInvoicesTotal,
                eInvoices.toMutableList()
            )

            // The trailing true is passed together with the accounts and the ids of signed
            // e-invoice accounts.
            val eInvoicesSection = BuntOverviewItemsFactory.buildItems(
                eInvoicesGroup,
                accounts,
                signedEInvoiceAccountIds,
                true
            )
            sections.add(SummaryItem.Row.Section(eInvoicesSection))
        }
        // Task groups follow the e-invoice section, one Item row per group; with neither present
        // the list is empty.
        if (!tasks.isNullOrEmpty()) {

            val providersGroups = BuntOverviewItemsFactory.groupBundles(tasks, accounts)

            sections.addAll(providersGroups.map { SummaryItem.Row.Item(it) })
        }
        return sections
    }
}
