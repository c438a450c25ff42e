/*
 * List-level callbacks for the settings screen: loading and progress states, an institution or
 * connected provider to show, and two error entry points, showErrorMessage and onError, both
 * taking a Throwable.
 */
package se.sollenia.core.app.aggregation.settings;

import app.presenter.BaseListView;

import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider;
import se.sollenia.lib.domain.model.tink.FinancialInstitution;

public interface ProviderSettingsViewState extends BaseListView {

    void showLoadingState();

    void showErrorMessage(Throwable request);

    void showInstitution(FinancialInstitution data);

    void showProgress();

    void hideProgress();

    void showConnectedProvider(ConnectedTinkProvider connectedProvider);

    void onError(Throwable throwable);
}
