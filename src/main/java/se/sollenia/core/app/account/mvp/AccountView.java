/*
 * View contract for the account screen that hides loading, reports a Throwable, or shows a text
 * message.
 */
package se.sollenia.core.app.account.mvp;

import app.presenter.BaseListView;

public interface AccountView extends BaseListView {
    void hideLoading();

    void onError(Throwable throwable);

    void showMessage(String message);
}
