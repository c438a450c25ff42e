/*
 * View contract for card services; it toggles a loading indicator, shows a card's open page and
 * receives errors.
 */
package se.sollenia.accounts.details.cardservices.mvp;

import se.sollenia.model.mas.api.CardOpenPageContent;

import app.presenter.BaseListView;

public interface CardServicesView extends BaseListView {
    void showLoading();
    void hideLoading();
    void showCardOpenPage(CardOpenPageContent cardOpenPageContent);
    void onError(Throwable error);
}
