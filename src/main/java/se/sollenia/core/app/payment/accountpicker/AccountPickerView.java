package se.sollenia.core.app.payment.accountpicker;

import java.util.ArrayList;

import materials.MaterialsCollection;
import banks.RecipientPattern;

import app.presenter.BaseListView;

import se.sollenia.model.mas.adapter.task.SebTask;

/**
 * Screen side of the account picker; the presenter calls these to show results, loading state and
 * errors.
 */
public interface AccountPickerView extends BaseListView {

    void showAccounts(ArrayList items);

    void showLoading();

    void hideLoading();

    void onError(Throwable throwable);

    SebTask getTask();

    void showSelectedAccount(MaterialsCollection paymentAccount);

    void showItems(RecipientPattern[] recipientPatterns);

    void showTransferAccounts(MaterialsCollection from, MaterialsCollection to);

    /** The task whose sender or receiver is being picked. */
    SebTask getCurrentTask();

    /** Shows the accounts to pick from: the filtered materials and the task's own. */
    void populateAccounts(MaterialsCollection senderMaterials, MaterialsCollection recipientMaterials);
}
