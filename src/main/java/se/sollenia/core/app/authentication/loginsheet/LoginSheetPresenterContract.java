/*
 * Declares presenter actions for the login sheet's two login choices.
 */
package se.sollenia.core.app.authentication.loginsheet;

import app.presenter.BaseView;

public interface LoginSheetPresenterContract extends BaseView<LoginSheetView> {
    void onBankIdSelected();

    void onDigipassSelected();
}
