/*
 * Callbacks for the account-selection list: showing supplemental-info accounts, showing a loading
 * state, or reporting a failure.
 */
package se.sollenia.core.app.aggregation.add.setup;

import java.util.List;

import app.presenter.BaseListView;

import se.sollenia.lib.domain.model.tink.SupplementalInfoAccount;

public interface AddAccountsListView extends BaseListView {
    void showAccounts(List<SupplementalInfoAccount> accounts);

    void showLoading();

    void onError(Throwable error);
}
