/*
 * Presenter contract bound to WebAgreementView that takes the user's accept or decline.
 */
package se.sollenia.core.app.misc.webagreement;

import app.presenter.BaseView;

public interface WebAgreementPresenter extends BaseView<WebAgreementView> {
    void accept();

    void decline();
}
