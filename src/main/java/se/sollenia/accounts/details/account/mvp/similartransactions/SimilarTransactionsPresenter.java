/*
 * Declares a presenter tied to a SimilarTransactionsView through BaseView, which loads
 * transactions for a search text on an account or shows them filtered by category.
 */
package se.sollenia.accounts.details.account.mvp.similartransactions;

import app.presenter.BaseView;

import se.sollenia.model.mas.adapter.account.SebAccount;

public interface SimilarTransactionsPresenter extends BaseView<SimilarTransactionsView> {

    void loadSimilarTransactions(String textToSearch, SebAccount accountIdentifier);
    void showFilteredTransactions(SebAccount account, String category, boolean isContainsAll);
}
