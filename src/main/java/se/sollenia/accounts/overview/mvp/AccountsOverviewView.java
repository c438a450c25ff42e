/*
 * Declares the screen-level contract of the accounts overview as a BaseView over
 * AccountsOverviewUi. It covers navigation, transfers between cash accounts, error and inline
 * messages, progress, the connected Tink providers the screen holds, and the reload and lifecycle
 * calls. getConnectedProviders and hasProvider let a caller query that provider state.
 */
package se.sollenia.accounts.overview.mvp;

import java.util.List;

import app.presenter.BaseView;
import shared.Navigator;
import se.sollenia.common.ui.inlinemessage.InlineMessage;
import se.sollenia.core.app.util.CashAccount;
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider;

public interface AccountsOverviewView extends BaseView<AccountsOverviewUi> {
    Navigator getNavigator();
    void showTransfer(CashAccount fromAccount, CashAccount toAccount);
    void showErrorMessage(String message);
    /**
     * Takes any number of error strings, including none.
     */
    void showErrors(String... erros);
    void setTinkEnabled(boolean enabled);
    void showTinkBanner(boolean show, boolean animate);
    void showEmptyState();
    void showInlineMessage(InlineMessage inlineMessage);
    void showCashAccount(CashAccount cashAccount, boolean highlight);
    void hideLoading();
    void showConnectedProviders(List<ConnectedTinkProvider> providers);
    void navigateToAccounts();
    boolean hasProvider(String url);
    void showProgress();
    List<ConnectedTinkProvider> getConnectedProviders();
    void hideProgress();
    // The overview presenter's own calls: a reload (forced or not), the view being created, and
    // the providers' update or migration.
    void show(boolean forceReload, boolean showPartialResult);
    void onViewCreated();
    void updateOrMigrateProviders();
}
