/*
 * A presenter contract whose single call updates the support items from two boolean flags.
 */
package se.sollenia.support.support.mvp;

import app.presenter.BaseView;

public interface SupportPresenter extends BaseView<SupportView> {
    void updateSupportItems(boolean first, boolean second);
}
