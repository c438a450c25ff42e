package se.sollenia.accounts.payments.paymentsroot.mvp;

import io.reactivex.internal.operators.completable.CompletableAndThenCompletable;
import io.reactivex.internal.operators.completable.CompletableObserveOn;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.internal.operators.single.g_2;

import java.util.List;

import account.AccountInfo;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.p_2;
import kotlinx.coroutines.CoroutineScope;
import messages.InlineMessageContent;
import org.jetbrains.annotations.NotNull;
import app.presenter.MvpModel;
import se.sollenia.accounts.payments.usecase.PaymentRecord;
import kotlin.Unit;
import se.sollenia.core.app.main.LockableActivity;
import se.sollenia.model.mas.adapter.task.SebBuntTask;

/**
 * Methods taking a Continuation are Kotlin suspend functions seen from Java. Their Object result
 * is either the value or the coroutine suspension marker, so it must not be cast directly.
 */
public interface PrivatePaymentsPresenter extends MvpModel {
    void cancelSigning();

    void clearSelection();

    CompletableAndThenCompletable completeSigning();

    Object fetchPayments(boolean refresh, boolean silent, @NotNull Continuation<? super p_2<Unit>> continuation);

    Object fetchPaymentsInfoMessage(@NotNull Continuation<? super InlineMessageContent> continuation);

    SingleObserveOn fetchTasks();

    Object getAccounts(@NotNull Continuation<? super List<PaymentRecord>> continuation);

    List<String> getAccountIds();

    Object getBuntSummary(@NotNull Continuation<? super AccountInfo> continuation);

    g_2 getEInvoicesSingle();

    Flow getPaymentsFlow();

    int getSelectedCount();

    StateFlow getSigningFlow();

    Object isSaasSigningEnabled(@NotNull Continuation<? super Boolean> continuation);

    void loadBunt();

    void loadPayments();

    /**
     * The callback receives session alerts; the list binders in this package forward them to the
     * view.
     */
    SingleObserveOn observeSession(LockableActivity.ResultCallback callback);

    void onStart();

    CompletableObserveOn performTask(@NotNull SebBuntTask sebBuntTask);

    void refreshPayments();

    void removePayment(@NotNull String id);

    Flow setupObservers(@NotNull CoroutineScope scope);

    void showTitle(String title);

    Object signPayments(@NotNull Continuation<? super Unit> continuation);
}
