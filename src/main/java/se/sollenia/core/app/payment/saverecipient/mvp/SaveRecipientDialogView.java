/*
 * View contract for the save-recipient dialog: progress, closing and errors.
 */
package se.sollenia.core.app.payment.saverecipient.mvp;

import app.presenter.BaseListView;

public interface SaveRecipientDialogView extends BaseListView {

    void showProgress();

    void hideProgress();

    void closeScreen();

    void onError(Throwable throwable);
}
