/*
 * Presenter contract for card services that adds nothing beyond binding a CardServicesView.
 */
package se.sollenia.accounts.details.cardservices.mvp;

import app.presenter.BaseView;

public interface CardServicesPresenter extends BaseView<CardServicesView> {

}
