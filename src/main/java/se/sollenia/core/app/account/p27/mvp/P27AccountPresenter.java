/*
 * Presenter contract bound to P27AccountView that shows details for an account name and number.
 */
package se.sollenia.core.app.account.p27.mvp;

import app.presenter.BaseView;

public interface P27AccountPresenter extends BaseView<P27AccountView> {
    void showAccountDetails(String accountName, String accountNumber);
}
