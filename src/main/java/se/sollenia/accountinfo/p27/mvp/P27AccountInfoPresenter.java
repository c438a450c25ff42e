/*
 * Declares refresh and account renaming, tied to a P27AccountInfoView.
 */
package se.sollenia.accountinfo.p27.mvp;

import app.presenter.BaseView;

public interface P27AccountInfoPresenter extends BaseView<P27AccountInfoView> {
    void refresh();

    void setAccountName(String name);
}
