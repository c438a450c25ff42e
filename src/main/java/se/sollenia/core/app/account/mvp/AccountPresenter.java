/*
 * Presenter contract bound to AccountView that shows details for an account name and number.
 */
package se.sollenia.core.app.account.mvp;

import app.presenter.BaseView;

public interface AccountPresenter extends BaseView<AccountView> {
    void showAccountDetails(String accountName, String accountNumber);
}
