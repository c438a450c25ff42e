/*
 * Screen-level view that switches between the account picker and the supplemental-info form for
 * one account.
 */
package se.sollenia.core.app.aggregation.add.setup;

import app.presenter.BaseView;

import se.sollenia.lib.domain.model.tink.SupplementalInfoAccount;

public interface AddAccountsView extends BaseView<AddAccountsListView> {

    void showAccountSelection();
    void showSupplementalInfo(SupplementalInfoAccount info);

}
