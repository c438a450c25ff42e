/*
 * Declares the navigation calls that the account details screen's code can make. Each call names a
 * destination and carries whatever that destination needs: an account, a transaction, a card
 * action or plain text. Because it extends BaseListView, an implementer must also meet that list
 * view contract.
 */
package se.sollenia.accounts.details.account.p27.mvp.accountdetails;

import java.util.ArrayList;

import app.presenter.BaseListView;
import se.sollenia.common.deeplinking.waitingactions.CardAction;
import se.sollenia.core.data.AccountExtra;
import se.sollenia.lib.domain.model.accounts.AccountTransaction;
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount;
import se.sollenia.lib.domain.model.tink.TinkCredential;
import se.sollenia.quicktransfer.accounts.P27QuickTransferPickerItem;

public interface AccountDetailsNavigator extends BaseListView {
    void openCardList();
    void openSupport();
    void openAccountTransfer(TinkifiedAccount account);
    void openAccountDetails(TinkifiedAccount account);
    void openAccountExtra(TinkifiedAccount account, AccountExtra accountExtra);
    void openTinkCredential(TinkCredential credential);
    void openCardServices(TinkifiedAccount account, CardAction.CardServices services);
    void openAccountSettings(TinkifiedAccount account);
    void openRenameDialog(String oldName, String newName);
    void openAccountStatus(TinkifiedAccount account, boolean showCloseButton);

    void openHome();
    void openUrl(String url);
    /**
     * Unlike most methods here, this takes the narrower TinkifiedAccount.Internal.Account, so an
     * aggregated account cannot be passed.
     */
    void openCreditCard(TinkifiedAccount.Internal.Account account);
    void openAccountHistory(TinkifiedAccount account);
    void openQuickTransfer(P27QuickTransferPickerItem.Account account);
    void openBankgiroPayment(AccountTransaction.Booked.Bankgiro transaction, String accountId);
    /**
     * The caller decides showTransferButton and hands it over together with the booked
     * transaction.
     */
    void openTransactionDetails(TinkifiedAccount account, AccountTransaction.Booked transaction, boolean showTransferButton);

    void openCreditDetails(TinkifiedAccount.Internal.Account creditCard);

    /**
     * The accounts list is a raw ArrayList, so its element type is not checked at compile time;
     * the single account is passed alongside it.
     */
    void openTransferList(ArrayList accounts, TinkifiedAccount account);
}
