/*
 * Screen view for provider settings, which shows a single connected provider.
 */
package se.sollenia.core.app.aggregation.settings;

import app.presenter.BaseView;

import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider;

public interface ProviderSettingsView extends BaseView<ProviderSettingsViewState> {
    void showProvider(ConnectedTinkProvider providerInfo);
}
