/*
 * Presenter contract for card settings, with one call that switches a given card active or
 * inactive.
 */
package se.sollenia.accounts.details.cardservices.mvp;

import se.sollenia.accounts.details.cardservices.Card;

import app.presenter.BaseView;

public interface CardSettingsPresenter extends BaseView<CardSettingsView> {
    void setCardActive(Card card, boolean isChecked);
}
