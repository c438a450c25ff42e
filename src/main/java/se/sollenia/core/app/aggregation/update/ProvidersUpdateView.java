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

    /** hasCredential under the name the update sheet asks by: the credential now waits for its accounts to be chosen. */
    default boolean requiresAccountSelection(TinkCredential credential) { return hasCredential(credential); }


}
