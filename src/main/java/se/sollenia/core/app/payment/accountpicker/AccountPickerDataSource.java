/*
 * Model behind the account picker. Methods taking a Continuation are Kotlin suspend functions seen
 * from Java, so each returns either its result or a suspension marker. getAccounts answers
 * synchronously, while getBgInfo and loadSavedRecipients look up by account number.
 */
package se.sollenia.core.app.payment.accountpicker;

import java.util.List;

import app.account.AccountCollection;

import kotlin.coroutines.Continuation;

import materials.MaterialsCollection;
import banks.RecipientPattern;

import app.presenter.MvpModel;

import se.sollenia.model.mas.adapter.model.SebBgPgInfo;

public interface AccountPickerDataSource extends MvpModel {
    Object getUserAccounts(Continuation<? super AccountCollection> continuation);

    Object getTaskMaterial(Continuation<? super MaterialsCollection> continuation);

    List<RecipientPattern> getAccounts();

    Object getBgInfo(String accountNumber, Continuation<? super List<? extends SebBgPgInfo>> continuation);

    Object loadSavedRecipients(String accountNumber, Continuation<? super List<? extends SebBgPgInfo>> continuation);
}
