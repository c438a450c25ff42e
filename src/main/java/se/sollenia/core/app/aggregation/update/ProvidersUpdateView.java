package se.sollenia.core.app.aggregation.update;

import java.util.List;

import app.presenter.BaseView;

import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider;
import se.sollenia.lib.domain.model.tink.TinkCredential;

public interface ProvidersUpdateView extends BaseView<ProvidersUpdateViewState> {

    boolean hasCredential(TinkCredential credential);

    void showProvider(ConnectedTinkProvider providerService);

    void showProviderDetails(String providerId, List<ConnectedTinkProvider> providers, boolean isNewProvider);

    void showUpdateResult(ConnectedTinkProvider providerToUpdate, boolean success, String message);


}
