/*
 * Declares what the payments root presenter can ask of its screen: progress, send progress and
 * loading, and empty and content states. It also covers errors, failures and retry, signing errors
 * and signing state, alerts and messages, and opening login. Finally it covers the payments item
 * list and the title. It extends BaseListView for the base list calls and holds only signatures.
 */
package se.sollenia.accounts.payments.paymentsroot.mvp;

import java.util.List;

import app.presenter.BaseListView;

import bunt.Bunt;
import events.AlertMessage;
import org.jetbrains.annotations.NotNull;
import se.sollenia.accounts.payments.paymentsroot.adapter.PaymentsRootAdapter;
import se.sollenia.core.app.util.SebPreferences;
import se.sollenia.lib.domain.payments.signing.SigningErrorHandler;

public interface PrivatePaymentsListBaseView extends BaseListView {
    void hideEmpty();

    void hideProgress();

    void hideSendProgress();

    void showLoading();

    void openLogin(String action, String target, SebPreferences.LoginType loginType);

    void showAlert(AlertMessage alertMessage);

    void showContent();

    void showEmpty();

    void showError(Throwable throwable);

    void showFailure(@NotNull Throwable throwable);

    void showMessage(@NotNull String message);

    void showPayments(@NotNull List<? extends PaymentsRootAdapter.PaymentsItem> list);

    void showRetry();

    void showSigningError(SigningErrorHandler.SigningErrorResult signingErrorResult);

    void showSigningState(Bunt bunt);

    void showSuccess();

    void showTitle(String title);
}
