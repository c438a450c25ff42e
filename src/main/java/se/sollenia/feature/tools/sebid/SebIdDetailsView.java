/*
 * View contract for SEB id details: a status, completion, or an error.
 */
package se.sollenia.feature.tools.sebid;

import app.presenter.BaseListView;

public interface SebIdDetailsView extends BaseListView {
    void showSebIdStatus();

    void onError(Throwable throwable);

    void showCompleted();
}
