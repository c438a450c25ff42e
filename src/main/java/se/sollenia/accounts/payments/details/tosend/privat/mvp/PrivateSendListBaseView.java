/*
 * Declares what the send-list presenter can ask of its screen: toggling progress, empty and
 * content states, and reporting errors, failures and retry. It also covers signing errors and
 * signing state, alerts and messages, opening login with an action, target and login type, and
 * showing the account and the summary sections. It extends BaseListView, so an implementing screen
 * also takes the base list calls. It holds only method signatures, with no state.
 */
package se.sollenia.accounts.payments.details.tosend.privat.mvp;

import java.util.List;

import app.presenter.BaseListView;

import account.AccountInfo;
import bunt.Bunt;
import events.AlertMessage;
import org.jetbrains.annotations.NotNull;
import se.sollenia.core.app.util.SebPreferences;
import se.sollenia.lib.domain.payments.signing.SigningErrorHandler;
import summary.SummaryItem;

public interface PrivateSendListBaseView extends BaseListView {
    void hideEmpty();

    void hideProgress();

    void openLogin(String action, String target, SebPreferences.LoginType loginType);

    void showAccount(@NotNull AccountInfo accountInfo);

    void showAlert(AlertMessage alertMessage);

    void showContent();

    void showEmpty();

    void showError(Throwable throwable);

    void showFailure(@NotNull Throwable throwable);

    void showMessage(@NotNull String message);

    void showRetry();

    void showSigningError(SigningErrorHandler.SigningErrorResult signingErrorResult);

    void showSigningState(Bunt bunt);

    void showSuccess();

    void showSummaries(@NotNull List<? extends sendlist.SendListAdapter.Section> list);
}
