package se.sollenia.accounts.details.creditcard.searchtransactions.mvp;

import java.util.List;

import app.presenter.BaseView;

import se.sollenia.model.mas.adapter.account.MasCreditCardAccount;

/**
 * Search over a card account's transactions: the first call loads them and filters, later calls
 * filter the loaded list again. Each list holds the selected type filter and the search terms.
 */
public interface SearchTransactionsPresenter extends BaseView<SearchTransactionsView> {
   void fetchTransactions(List<Object> list, MasCreditCardAccount account);

   void applySearchFilters(List<Object> list);
}
