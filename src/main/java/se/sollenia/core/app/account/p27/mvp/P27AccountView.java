/*
 * View contract for this account screen that hides loading, reports a Throwable, or shows a text
 * message.
 */
package se.sollenia.core.app.account.p27.mvp;

import app.presenter.BaseListView;

public interface P27AccountView extends BaseListView {
    void hideLoading();

    void onError(Throwable throwable);

    void showMessage(String message);
}
