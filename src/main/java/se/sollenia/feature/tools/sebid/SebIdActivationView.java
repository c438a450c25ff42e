/*
 * View contract that shows an activation status or reports a failure.
 */
package se.sollenia.feature.tools.sebid;

import app.presenter.BaseListView;

public interface SebIdActivationView extends BaseListView {
    void showActivation(ActivateSebIdStatus activateSebIdResponse);

    void onError(Throwable throwable);
}
