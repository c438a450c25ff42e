/*
 * Declares how a presenter pushes transactions to the screen: whole lists with their SebAccount,
 * plain item lists, single pages flagged as first or later, and lists of new items.
 */
package se.sollenia.accounts.details.account.mvp.alltransactions;

import java.util.ArrayList;
import java.util.List;

import app.presenter.BaseView;

import se.sollenia.model.mas.adapter.account.SebAccount;

public interface AllTransactionsView extends BaseView<AllTransactionsPresenter> {

    void showAllTransactions(ArrayList arrayList, SebAccount sebAccount);

    void showItems(ArrayList arrayList);

    /**
     * isFirstPage lets the view treat the first page of a paged list differently from later pages.
     */
    void showTransactionsPage(ArrayList arrayList, SebAccount sebAccount, boolean isFirstPage);

    void showNewItems(List<? extends Object> list);
}
