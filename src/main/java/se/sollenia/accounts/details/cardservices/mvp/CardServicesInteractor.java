/*
 * Model contract for card services; each call takes a card or its identifiers and returns an
 * RxJava single that delivers its result through an observe-on step.
 */
package se.sollenia.accounts.details.cardservices.mvp;

import io.reactivex.internal.operators.single.SingleObserveOn;

import se.sollenia.accounts.details.cardservices.Card;

import app.presenter.MvpModel;

public interface CardServicesInteractor extends MvpModel {
    SingleObserveOn fetchCardSettings(Card card);
    SingleObserveOn fetchCardOpenPage(String corporateCustomerId, String securityId, String masCardNumber);
    SingleObserveOn updateCardLimit(Card card, String amount);
}
