/*
 * Presenter contract for credit card details, with one call that binds a card account together
 * with its credit card account.
 */
package se.sollenia.accounts.details.creditcard.details.mvp;

import app.presenter.BaseView;

import se.sollenia.core.app.util.CardAccount;
import se.sollenia.model.mas.adapter.account.MasCreditCardAccount;

public interface CreditCardDetailsPresenter extends BaseView<CreditCardDetailsView> {
   void bindAccount(CardAccount cardAccount, MasCreditCardAccount creditCardAccount);
}
