/*
 * Declares the inputs an account details screen sends to its presenter: an account change with two
 * filter flags, Tink actions, loading and refreshing state, refresh and transaction requests,
 * filter toggling and back presses.
 */
package se.sollenia.accounts.details.account.mvp.accountdetails;

import app.presenter.BaseView;

import se.sollenia.common.deeplinking.waitingactions.TinkAction;

public interface AccountDetailsPresenter extends BaseView<AccountDetailsView> {

    void onAccountChanged(String accountId, boolean dateFilterApplied, boolean globalFilter);

    void handleTinkAction(TinkAction tinkAction);

    public void setLoading(boolean isLoading);

    void setRefreshing(boolean isLoading);

    void onRefresh();

    void onTransactionsRequested();

    void setFilterEnabled(boolean isEnabled);

    void onBackPressed();
}
