package se.sollenia.core.app.payment.saverecipient.mvp;

import app.presenter.BaseView;

import se.sollenia.model.mas.adapter.model.SebRecipient;

/**
 * Presenter for the save-recipient screen, bound to a SaveRecipientDialogView.
 */
public interface SaveRecipientPresenterContract extends BaseView<SaveRecipientDialogView> {

    void onRecipientLoaded(SebRecipient sebRecipient);

    /** Saves the recipient under the number and name that the dialog shows. */
    void saveRecipient(SebRecipient recipient, String accountNumber, String name);
}
