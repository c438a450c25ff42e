/*
 * View contract for credit card details; it toggles loading and shows three separate lists of
 * adapter items, for cards, pending items and transactions.
 */
package se.sollenia.accounts.details.creditcard.details.mvp;

import java.util.List;

import app.presenter.BaseListView;

import se.sollenia.accounts.details.creditcard.details.adapter.CreditCardDetailsAdapter;

public interface CreditCardDetailsView extends BaseListView {
   void hideLoading();

   void showCards(List<? extends CreditCardDetailsAdapter.Item> items);

   void showLoading();

   void showPendingItems(List<? extends CreditCardDetailsAdapter.Item> items);

   void showTransactions(List<? extends CreditCardDetailsAdapter.Item> items);
}
