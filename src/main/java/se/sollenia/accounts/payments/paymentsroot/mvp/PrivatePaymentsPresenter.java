/*
 * Contract for the payments root model. It mixes RxJava results (Completable, Single), Kotlin
 * suspend functions and coroutine flows. The suspend functions are seen from Java as methods that
 * take a Continuation and return Object. The flows carry bunt counts, payments and signing status.
 * It covers loading the bunt and payments, keeping an e-invoice selection by id, sending that
 * selection, deleting tasks, signing and its cancelling, and clearing future events.
 */
package se.sollenia.accounts.payments.paymentsroot.mvp;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

import account.AccountInfo;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.CoroutineScope;
import messages.InlineMessageContent;
import org.jetbrains.annotations.NotNull;
import app.presenter.MvpModel;
import result.OtpResult;
import se.sollenia.accounts.payments.usecase.PaymentRecord;
import kotlin.Unit;
import se.sollenia.core.app.main.LockableActivity;
import se.sollenia.lib.domain.model.result.Result;
import se.sollenia.lib.domain.payments.signing.SignPrivatePaymentsUseCase;
import se.sollenia.model.mas.adapter.task.IkpTaskEInvoice;
import se.sollenia.model.mas.adapter.task.SebBuntTask;

public interface PrivatePaymentsPresenter extends MvpModel {
    void cancelSigning();

    /**
     * Rx form of loading payments; a suspend loadPayments taking a Continuation is declared
     * further down.
     */
    Completable loadPayments2();

    /**
     * One of two loadBunt overloads: this one takes a LockableActivity callback and returns a
     * Single, while the other is a suspend function.
     */
    Single<?> loadBunt(LockableActivity.ResultCallback callback);

    void refreshTasks();

    /** Sends the selected e-invoices into the bunt. */
    Completable sendSelected();

    /** Loads the bunt, anew when forceRefresh or refreshEFakturor, and answers with the payments as they then stand. */
    Object loadBunt(boolean forceRefresh, boolean refreshEFakturor, @NotNull Continuation<? super OtpResult<PaymentsResponse>> continuation);

    /** After a signed bunt: the accounts are read again, then the bunt is passed on. */
    Single<Object> completeSigning(@NotNull Object bunt);

    /** The counts of the work that waits, as they come in. */
    Flow<?> observeBuntCount();

    /**
     * Suspend function: a Java caller passes a Continuation and gets back either the Deferred or
     * the coroutine-suspended marker.
     */
    Object fetchPayments(boolean allowCache, boolean mockEnabled, @NotNull Continuation<? super Deferred<Unit>> continuation);

    Object fetchPaymentsInfoMessage(@NotNull Continuation<? super InlineMessageContent> continuation);

    Single<List<SebBuntTask>> getTasksSingle();

    Object getAccounts(@NotNull Continuation<? super List<PaymentRecord>> continuation);

    List<String> getAccountIds();

    Object getBuntSummary(@NotNull Continuation<? super AccountInfo> continuation);

    Single<List<IkpTaskEInvoice>> getPaymentsEInvoices();

    Flow getPaymentsFlow();

    int getSelectedCount();

    /**
     * Selection is keyed by the invoice id string, and deselectEInvoice removes by the same key.
     */
    void selectEInvoice(@NotNull String invoiceId);

    void deselectEInvoice(@NotNull String invoiceId);

    void selectAllEInvoices();

    Single<java.util.Set<String>> getSelectedTaskIds();

    void initialize();

    /**
     * A StateFlow always holds a current value, so a new collector receives the latest signing
     * update at once.
     */
    StateFlow<Result<SignPrivatePaymentsUseCase.SigningUpdate>> getSigningStatusFlow();

    Object isSaasSigningEnabled(@NotNull Continuation<? super Boolean> continuation);

    Object loadPayments(@NotNull Continuation<? super Unit> continuation);

    void onStart();

    Completable deleteTask(@NotNull SebBuntTask sebBuntTask);

    void clearFutureEvents();

    void refreshPayments();

    void removePayment(@NotNull String id);

    Flow<OtpResult<PaymentsResponse>> createPaymentsFlow(@NotNull CoroutineScope scope);

    void showTitle(String title);

    void clear();
}
