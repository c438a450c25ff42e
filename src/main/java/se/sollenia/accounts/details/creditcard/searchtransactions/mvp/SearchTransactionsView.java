/*
 * Declares what the search presenter drives on screen: the loading indicator, a MAS error, and the
 * filtered rows as credit card transaction items.
 */
package se.sollenia.accounts.details.creditcard.searchtransactions.mvp;

import java.util.List;

import app.presenter.BaseListView;

import se.sollenia.accounts.details.creditcard.common.CreditCardTransactionsItem;
import se.sollenia.model.mas.adapter.model.MasError;

public interface SearchTransactionsView extends BaseListView {
   void showLoading();

   void hideLoading();

   void showError(MasError error);

   void showTransactions(List<? extends CreditCardTransactionsItem> transactions);
}
