/*
 * Lists what a presenter can ask the account details view to show, hide or reset, with
 * AccountDetailsNavigator bound as the BaseView navigator type.
 */
package se.sollenia.accounts.details.account.p27.mvp.accountdetails;

import java.util.List;

import app.presenter.BaseView;
import se.sollenia.common.deeplinking.waitingactions.TinkAction;
import se.sollenia.core.app.aggregation.update.ProvidersUpdateView;
import se.sollenia.lib.domain.model.accounts.AccountTransaction;
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider;

public interface AccountDetailsView extends BaseView<AccountDetailsNavigator> {

    void setBalanceVisible(boolean visible);

    void showMessage(String message);

    void showLoading();
    void performTinkAction(TinkAction action);

    void showProgress();
    void showError();

    void setTinkProviders(List<ConnectedTinkProvider> tinkProviders);
    /**
     * Along with isLoading and getAggregationUpdater, one of only three members here that return a
     * value instead of acting as a command.
     */
    boolean isTinkConnected();
    void hideTinkDialog();
    void showTinkProviders(List<ConnectedTinkProvider> tinkProviders);
    boolean isLoading();

    void showTransactions();

    void showEmptyState();

    void showContent();

    void showTransaction(AccountTransaction.Booked booked);

    void showTinkDialog();

    void resetView();

    void showAccountInfo();

    void hideAccountInfo();

    void hideError();

    void hideContent();

    /**
     * Returns a ProvidersUpdateView; displaying an aggregation update is the separate
     * showAggregationUpdate command.
     */
    ProvidersUpdateView getAggregationUpdater();

    void showAggregationUpdate();
}
