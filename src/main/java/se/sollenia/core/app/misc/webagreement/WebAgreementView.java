/*
 * View contract for an agreement screen: progress, content, loading and error states, plus hiding
 * retry.
 */
package se.sollenia.core.app.misc.webagreement;

import app.presenter.BaseListView;

public interface WebAgreementView extends BaseListView {
    void showProgress();

    void showContent();

    void showLoading();

    void showError(Throwable error);

    void hideRetry();
}
