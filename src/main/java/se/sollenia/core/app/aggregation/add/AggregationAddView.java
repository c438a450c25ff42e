/*
 * View contract for the add flow that displays a connected provider, a provider name, or a URL.
 */
package se.sollenia.core.app.aggregation.add;

import app.presenter.BaseListView;

import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider;

public interface AggregationAddView extends BaseListView {
    void showConnectedProvider(ConnectedTinkProvider connectedTinkProvider);

    void showProviderName(String providerName);

    void showUrl(String url);
}
