/*
 * Declares what the account details screen can be told to show: filter options, progress on and
 * off, transactions and upcoming items as AccountDetailsAdapter.Item lists, and the SebAccount
 * itself.
 */
package se.sollenia.accounts.details.account.mvp.accountdetails;

import java.util.ArrayList;
import java.util.List;

import app.presenter.BaseListView;

import se.sollenia.accounts.details.account.adapter.AccountDetailsAdapter;
import se.sollenia.model.mas.adapter.account.SebAccount;

public interface AccountDetailsView extends BaseListView {

    /**
     * Takes a raw ArrayList, so the element type is not checked at compile time.
     */
    void showFilters(ArrayList arrayList);

    void hideProgress();

    void showTransactions(List<? extends AccountDetailsAdapter.Item> list);

    void showProgress();

    void showUpcomingItems(List<? extends AccountDetailsAdapter.Item> list);

    void showAccount(SebAccount sebAccount);
}
