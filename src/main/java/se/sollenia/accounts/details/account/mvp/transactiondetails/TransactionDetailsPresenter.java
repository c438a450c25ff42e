/*
 * Declares a presenter bound to a TransactionDetailsView, which reacts to clicks on a transaction,
 * an account, or an upcoming transaction. Removal has a default that reuses the
 * upcoming-transaction click handler.
 */
package se.sollenia.accounts.details.account.mvp.transactiondetails;

import org.jetbrains.annotations.NotNull;

import app.presenter.BaseView;

import se.sollenia.model.mas.adapter.account.IkfUpcomingTransaction;
import se.sollenia.model.mas.adapter.account.SebAccount;
import se.sollenia.model.mas.adapter.account.SebTransaction;

public interface TransactionDetailsPresenter extends BaseView<TransactionDetailsView> {

    void onTransactionClicked(@NotNull SebTransaction transaction);
    void onAccountClicked(@NotNull SebAccount account);
    void onUpcomingTransactionClicked(@NotNull IkfUpcomingTransaction transaction);

    /** The details screen's delete action, on the upcoming transaction it shows. */
    default void removeTransaction(@NotNull SebTransaction transaction) {
        // Removal goes through the same handler as a click on an upcoming transaction. A
        // SebTransaction that is not an IkfUpcomingTransaction throws ClassCastException here.
        onUpcomingTransactionClicked((IkfUpcomingTransaction) transaction);
    }
}
