/*
 * A lifecycle-facing model contract: start, resume, pause and destroy hooks, signing cancellation,
 * clearing, state observation tied to a given coroutine scope, and the suspend fetch of the info
 * message.
 */
package se.sollenia.accounts.payments.paymentsroot.mvp;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.CoroutineScope;
import messages.InlineMessageContent;
import org.jetbrains.annotations.NotNull;
import app.presenter.MvpModel;

public interface PrivatePaymentsPresenterBase extends MvpModel {
    void cancelSigning();

    Object fetchPaymentsInfoMessage(@NotNull Continuation<? super InlineMessageContent> continuation);

    StateFlow observeStates(@NotNull CoroutineScope coroutineScope, boolean refresh);

    void onDestroy();

    void onPause();

    void onResume();

    void onStart();

    void observeScope(CoroutineScope scope);

    void clear();
}
