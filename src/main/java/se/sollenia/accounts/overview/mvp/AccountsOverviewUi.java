/*
 * Lists what the accounts overview presenter can ask the screen's list to draw: account and
 * one-liner rows as adapter items, loading and error rows, MAS and session errors, warnings, a
 * company message, and the state of Tink providers and their migrations. It extends BaseListView
 * and holds no state; each boolean parameter is passed through as given for the implementation to
 * act on.
 */
package se.sollenia.accounts.overview.mvp;

import java.util.List;

import kotlin.collections.builders.ListBuilder;

import app.presenter.BaseListView;
import se.sollenia.accounts.overview.adapter.AccountsOverviewAdapter;
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider;
import se.sollenia.model.mas.adapter.model.MasError;

public interface AccountsOverviewUi extends BaseListView {
    void showMasError(MasError error);
    void setLoading(boolean loading);
    /**
     * Unlike the other list methods, this takes a raw kotlin ListBuilder rather than a typed List
     * of adapter items.
     */
    void showAccountList(ListBuilder list, boolean updated);
    void showOneLiners(List<? extends AccountsOverviewAdapter.AdapterItem> items, boolean updated);
    void showAccounts(List<? extends AccountsOverviewAdapter.AdapterItem> items);
    void showNoAccountsMessage();
    void hideAccounts();
    void showProvider(ConnectedTinkProvider provider);
    void clearAccounts();
    void showWarning(String title, String message, String button);
    void setTinkVisible(boolean visible);

    // The calls the overview presenter makes: its rows, messages and migrations.
    void clearMessages();
    void showCompanyMessage(String title, String message, String url);
    void setAccountsTabOpen(boolean open);
    void showSessionError(MasError error);
    void showErrorItems(List<? extends AccountsOverviewAdapter.AdapterItem> items);
    void showLoadingItems(List<? extends AccountsOverviewAdapter.AdapterItem> items, boolean scrollToAccount);
    void setHasIkOrMas2Accounts(boolean hasAccounts);
    void showItems(List<? extends AccountsOverviewAdapter.AdapterItem> items, boolean animate);
    void onAccountsLoaded();
    void onNoPendingMigrations();
    void showPendingMigration(ConnectedTinkProvider provider);
}
