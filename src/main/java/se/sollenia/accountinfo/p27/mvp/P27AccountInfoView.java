/*
 * Display contract for one P27 account. It shows the account, its name with an enabled flag,
 * cards, transactions, progress and error states, and it has a callback for clicked action rows.
 */
package se.sollenia.accountinfo.p27.mvp;

import java.util.ArrayList;
import java.util.List;

import app.presenter.BaseListView;

import se.sollenia.savings.details.isk.p27.adapter.P27TransactionItem;
import se.sollenia.lib.domain.model.accounts.P27Account;

public interface P27AccountInfoView extends BaseListView {
    void showAccount(P27Account p27Account);

    void showAccountName(String name, boolean enabled);

    void showCards(ArrayList arrayList);

    void showError(String message);

    void showProgress();

    void showTransactions(List<? extends P27TransactionItem> list);

    /** An action row was clicked: the action and the row's subtitle. */
    void onItemAction(se.sollenia.lib.domain.model.accounts.AccountInformation.Item.Action action, String subtitle);
}
