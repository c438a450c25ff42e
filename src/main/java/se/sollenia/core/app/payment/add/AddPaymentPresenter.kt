/*
 * Presenter for a payment-entry screen that tracks which form inputs are filled, whether from
 * manual entry, the recipient picker or a QR/OCR scan, and shows loading once all three flags are
 * set. The input flags are reset together when the screen starts with no task and after each
 * submission. submitTask sends a task, reloads the form state as a bunt and shows a summary of it.
 * signBunt either collects a stream of signing updates (engineering mode with pending changes) or
 * awaits a single signing result, and both paths end in completeSigning. In engineering mode,
 * start and stop also refresh or reload accounts once either signed flag has been set.
 */
package se.sollenia.core.app.payment.add

import app.analytics.AnalyticsTracker
import android.os.Handler
import bunt.Bunt
import java.math.BigDecimal
import kotlinx.coroutines.internal.AppHelpers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import app.presenter.MvpPresenter
import app.presenter.attachedScope
import se.sollenia.analytics.trackers.QuickTransferChecker
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.core.app.payment.form.PaymentFormView
import se.sollenia.core.app.payment.ocr.OcrScannerFragment
import se.sollenia.core.app.payment.ocr.QRScanResult
import se.sollenia.core.app.payment.ocr.ScannedUsingQRCode
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.payments.signing.SigningErrorHandler
import se.sollenia.lib.domain.payments.signing.SigningException
import se.sollenia.lib.domain.payments.signing.SignPrivatePaymentsUseCase
import se.sollenia.model.mas.adapter.bunt.IkfBunt
import se.sollenia.model.mas.adapter.bunt.IkpBunt
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.model.mas.adapter.model.SebRecipientType
import se.sollenia.model.mas.adapter.task.SebTask
import se.sollenia.model.mas.adapter.task.TaskCategory

internal class AddPaymentPresenter(
    model: AddPaymentInteractor,
    internal val formPresenter: PaymentFormView,
    private val preferences: EngineeringPreferences
) :
    MvpPresenter<AddPaymentView, AddPaymentInteractor>(model),
    OcrScannerFragment.OcrScannerListener {

    /**
     * These three flags gate checkFormReady; each is set by an input callback, and all three are
     * cleared together on reset.
     */
    internal var recipientFilled: Boolean = false
    internal var accountFilled: Boolean = false
    internal var amountFilled: Boolean = false
    /**
     * Makes checkFormReady call showLoading at most once until the flags are reset in onStarted or
     * after submitTask.
     */
    private var signingStarted: Boolean = false

    /**
     * Selects "qr" as the analytics input source and is passed to view.showTask; any manual input
     * callback clears it.
     */
    internal var qrScanned: Boolean = false

    /**
     * Each flag is set the first time a blocked or message update arrives in signBunt, so that
     * update is shown once; either flag also enables the account refresh and reload in engineering
     * mode.
     */
    private var masSigned: Boolean = false
    private var saasSigned: Boolean = false

    /**
     * A Handler built without a Looper uses the creating thread's looper, so the delayed check in
     * onOcrScanned runs on that thread.
     */
    private val handler = Handler()

    override fun onRecipientChosen(recipient: String?, type: SebRecipientType?) {
        qrScanned = false
        recipientFilled = true
        val rec = SebRecipient().apply {
            assignType(type ?: SebRecipientType.unknown)
            number = recipient
        }
        formPresenter.showRecipientDetails(rec, true, false)
        checkFormReady()
    }

    override fun onAccountNumberEntered(bcdCode: String) {
        val recipient = formPresenter.recipient
        if (recipient != null) {
            // Input is accepted if there is no recipient or its type is unknown, or if it is a
            // bankgiro/plusgiro recipient whose bgPgInfo is missing or marks a bankgiro payment.
            // For example, a bg recipient with isBankgiroPayment false returns here with no state
            // changed.
            val editableBgPg = recipient.isBgPg && (recipient.bgPgInfo?.isBankgiroPayment ?: true)
            if (!editableBgPg && recipient.type != SebRecipientType.unknown) {
                return
            }
        }
        qrScanned = false
        accountFilled = true
        formPresenter.setAmount(bcdCode, true, false)
        checkFormReady()
    }

    override fun onBankgiroEntered(bcdCode: String) {
        qrScanned = false
        amountFilled = true
        formPresenter.setAccount(bcdCode, true)
        checkFormReady()
    }

    override fun onOcrScanned(result: ScannedUsingQRCode?) {
        // A scan fills all three flags at once, and the readiness check runs 500 ms later, after
        // showOcrResult has been called.
        qrScanned = true
        formPresenter.showOcrResult(result)
        accountFilled = true
        recipientFilled = true
        amountFilled = true
        handler.postDelayed({ checkFormReady() }, 500)
    }

    override fun onQrScanError(error: QRScanResult.SebQRInvoiceError) {
        formPresenter.hideKeyboard()
        view.showQrError(error.code)
    }

    override fun onStarted() {
        // State is reset only when the form has no task, so a restart with a task in progress
        // keeps its flags.
        if (formPresenter.task == null) {
            qrScanned = false
            recipientFilled = false
            accountFilled = false
            amountFilled = false
            signingStarted = false
            formPresenter.showTask(SebTask())
        }
        if (preferences.isEngineeringMode) {
            attachedScope.launch {
                // Accounts are refreshed only when the model reports pending changes and a signing
                // update has already been received.
                if (model.hasPendingChanges()) {
                    if ((masSigned) || (saasSigned)) {
                        model.refreshAccounts()
                    }
                }
            }
        }
    }

    override fun onStopped() {
        if (preferences.isEngineeringMode) {
            if ((masSigned) || (saasSigned)) {
                model.loadAccounts()
            }
        }
    }

    internal fun checkFormReady() {
        // For example, after a recipient and an account are entered, amountFilled is still false
        // and nothing happens; the third input triggers showLoading, and later inputs do not
        // repeat it.
        if (!signingStarted && recipientFilled && accountFilled && amountFilled) {
            signingStarted = true
            view.showLoading()
        }
    }

    /**
     * This is the shared end of both signing paths: it loads payment details, clears the form,
     * then shows the bunt as an invoice, in that order.
     */
    private suspend fun completeSigning(bunt: Bunt) {
        model.loadPaymentDetails()
        model.clearForm()
        view.showInvoice(bunt)
    }

    fun getBuntSummary() {
        // Progress is shown on subscribe and hidden in doFinally on success and on error alike; an
        // error only hides loading, with no message shown.
        val disposable = model.getFormState()
            .doOnSubscribe {
                view.showProgress()
            }
            .doFinally {
                view.hideProgress()
            }
            .subscribe(
                { bunt ->
                    showBuntSummary(this, bunt, null)
                },
                {
                    view.hideLoading()
                }
            )
        // The subscription is registered with AppHelpers.whileStarted for this presenter.
        AppHelpers.addTo(disposable, AppHelpers.whileStarted(this))
    }

    fun signBunt() {
        view.showProgress()
        attachedScope.launch {
            // The streaming path is chosen only in engineering mode with pending changes; every
            // other case goes through signPaymentViaMas.
            val useSaas = preferences.isEngineeringMode && model.hasPendingChanges()
            if (useSaas) {
                // A bunt update completes signing. An error result maps the exception through
                // SigningErrorHandler, cast to SigningException or null when it is another type,
                // then hides progress.
                model.observeFormState().collect { signingFlow ->
                    if (signingFlow is Result.Success<*>) {
                        when (val update = signingFlow.data) {
                            is SignPrivatePaymentsUseCase.SigningUpdate.MessageUpdate -> {
                                if (!saasSigned) {
                                    saasSigned = true
                                    view.showMessage(update.message)
                                }
                            }
                            is SignPrivatePaymentsUseCase.SigningUpdate.BuntUpdate -> {
                                completeSigning(update.bunt)
                            }
                            is SignPrivatePaymentsUseCase.SigningUpdate.BlockedUpdate -> {
                                if (!masSigned) {
                                    masSigned = true
                                    view.showTitle(update.blockReason)
                                }
                            }
                        }
                    } else {
                        if (signingFlow is Result.Error<*>) {
                            val errorResult = SigningErrorHandler.toErrorResult(signingFlow.exception as? SigningException)
                            view.showSigningError(errorResult)
                            view.hideProgress()
                        }
                    }
                }
            } else {
                signPaymentViaMas(this@AddPaymentPresenter)
            }
        }
    }

    fun submitTask(task: SebTask) {
        // An invalid form returns silently, without progress or analytics.
        if (!formPresenter.isInputValid) {
            return
        }
        val disposable = model.submitTask(task)
            .doOnSubscribe {
                view.showProgress()
                // The input source reported is "qr" after a scan, otherwise "ocr" when
                // recipientFilled is set, otherwise "manual".
                AnalyticsTracker.trackStateWithContext(
                    "Task Creation Started",
                    "task creation",
                    hashMapOf(
                        "receiver_type" to (task.receiver?.type?.toString() ?: ""),
                        "possible_quick_transfer" to "${QuickTransferChecker.isPossibleQuickTransfer(task)}",
                        "last_used_input_source" to if (qrScanned) "qr" else if (recipientFilled) "ocr" else "manual"
                    )
                )
            }
            .doOnComplete(TaskSubmittedAction(this, task, 0))
            .andThen(
                model.getFormState()
                    .doOnError {
                        view.hideLoading()
                    }
                    .doOnEvent { _, _ ->
                        view.showTask(task, qrScanned, recipientFilled)
                        // This reset mirrors the one in onStarted, so the next input starts
                        // readiness tracking from nothing.
                        qrScanned = false
                        recipientFilled = false
                        accountFilled = false
                        amountFilled = false
                        signingStarted = false
                        formPresenter.showTask(SebTask())
                    }
            )
            .doFinally {
                view.hideProgress()
            }
            .subscribe(
                { bunt ->
                    showBuntSummary(this, bunt, task)
                },
                {
                    view.onError(it)
                }
            )
        AppHelpers.addTo(disposable, AppHelpers.whileStarted(this))
    }

    companion object {

        const val DEFAULT_STATE = 0x00

        /**
         * Only IKP and IKF bunts produce a summary; any other bunt type shows nothing.
         */
        private fun showBuntSummary(presenter: AddPaymentPresenter, bunt: Bunt, task: SebTask?) {
            // Sum amount
            var amount = BigDecimal.ZERO
            // Only SEK tasks, matched ignoring case, that are not waiting for attest are summed.
            // For example, 100 SEK, 50 EUR and 30 SEK waiting for attest give 100.
            for (t in bunt.tasks) {
                if ("SEK".equals(t.currency, true)
                    && t.category != TaskCategory.waitingForAttest
                ) {
                    amount = amount.add(t.amount)
                }
            }
            val items = bunt.taskCount

            if (bunt is IkpBunt) {
                val tasks = bunt.tasks
                // With pending items: only when no tasks remain; otherwise all tasks must share one account
                val singleAccount = if (bunt.pendingItems.isNotEmpty()) {
                    tasks.isEmpty()
                } else if (tasks.isEmpty()) {
                    false
                } else {
                    val firstAccount = tasks[0].accountNumber
                    tasks.all { it.accountNumber == firstAccount }
                }
                // For IKP bunts, the fourth and fifth arguments are always true and 0.
                val buntSummary = BuntSummary(items, amount, bunt.pendingItems.size, true, 0, singleAccount)
                presenter.view.showQrResult(buntSummary)
            } else if (bunt is IkfBunt) {
                var requiresAttest = false

                if (task != null) {
                    val recipientType = task.receiver?.type ?: SebRecipientType.unknown

                    // True when the type is bg or pg and payments are not allowed, when it is
                    // account and transfers are not allowed, or when it is ownAccount and internal
                    // transfers are not allowed. A null task or an unknown type leaves it false.
                    requiresAttest =
                        ((recipientType == SebRecipientType.bg || recipientType == SebRecipientType.pg)
                            && !bunt.paymentsAllowed
                            )
                            || ((recipientType == SebRecipientType.account)
                            && !bunt.transfersAllowed
                            )
                            ||
                            (recipientType == SebRecipientType.ownAccount && !bunt.internalAllowed)
                }

                val remaining = bunt.countWaitingForAttest()
                val buntSummary = BuntSummary(items, amount, 0, requiresAttest, remaining, false)
                presenter.view.showQrResult(buntSummary)
            }
        }

        private suspend fun signPaymentViaMas(presenter: AddPaymentPresenter) {
            // This awaits the single result of attachPresenterListener and casts it to Bunt. A
            // step-up exception shows a confirmation with its title and message, and any other
            // throwable goes to onError; progress is hidden here only on failure.
            try {
                val bunt =
                    presenter.model.attachPresenterListener(ActivityEventForwarder(presenter))
                        .await()
                presenter.completeSigning(bunt as Bunt)
            } catch (t: Throwable) {
                if (t is SignBuntRequiresStepUpException) {
                    presenter.view.showConfirmation(t.title, t.message)
                } else {
                    presenter.view.onError(t)
                }
                presenter.view.hideProgress()
            }
        }
    }

}
