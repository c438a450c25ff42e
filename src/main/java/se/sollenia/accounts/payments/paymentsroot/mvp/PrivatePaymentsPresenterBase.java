package se.sollenia.accounts.payments.paymentsroot.mvp;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.n_2;
import kotlinx.coroutines.z_2;
import message.InlineMessageContent;
import org.jetbrains.annotations.NotNull;
import app.presenter.MvpModel;

/**
 * Presenter contract with explicit lifecycle hooks. fetchPaymentsInfoMessage is a suspend
 * function, so its Object result may be the suspension marker.
 */
public interface PrivatePaymentsPresenterBase extends MvpModel {
    void cancelSigning();

    Object fetchPaymentsInfoMessage(@NotNull Continuation<? super InlineMessageContent> continuation);

    n_2 observeStates(@NotNull z_2 coroutineScope, boolean refresh);

    void onDestroy();

    void onPause();

    void onResume();

    void onStart();

    void observeScope(z_2 scope);

    void clear();
}
