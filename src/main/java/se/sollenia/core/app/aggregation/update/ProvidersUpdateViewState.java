/*
 * List-level callbacks for the update flow: loading, updated lists, a credential refresh for one
 * provider, completion and errors. launchIntent hands an Android Intent to the implementation to
 * start.
 */
package se.sollenia.core.app.aggregation.update;

import android.content.Intent;

import java.util.List;

import app.presenter.BaseListView;

import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider;

public interface ProvidersUpdateViewState extends BaseListView {
    void showUpdatedProviders(List<ConnectedTinkProvider> providers);

    void showLoading();

    void showUpdateCredentials(ConnectedTinkProvider data);

    void launchIntent(Intent intent);

    void showUpdateComplete();

    void showError(Exception error);

    void showProviders(List<ConnectedTinkProvider> updatedProviders);
}
