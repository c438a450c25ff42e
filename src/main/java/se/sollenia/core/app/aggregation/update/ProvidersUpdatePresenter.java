/*
 * Contract for updating connected providers. It offers a flow of provider lists, suspend calls
 * that check one provider's status or update several providers, and synchronous credential checks
 * plus a save.
 */
package se.sollenia.core.app.aggregation.update;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import app.presenter.MvpModel;

import se.sollenia.lib.domain.model.result.Result;
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider;
import se.sollenia.lib.domain.model.tink.TinkCredential;
import se.sollenia.lib.domain.tink.ProviderUpdateResult;

import kotlin.Unit;

public interface ProvidersUpdatePresenter extends MvpModel {
    Object fetchProviderStatus(ConnectedTinkProvider providerToUpdate, Continuation<? super Result<Unit>> continuation);

    Flow<Result<List<ConnectedTinkProvider>>> providersFlow();

    /**
     * Takes the providers to update, a single-provider flag and an id. It completes with a Result
     * wrapping a ProviderUpdateResult, or returns the suspension marker.
     */
    Object updateProviders(List<ConnectedTinkProvider> addedProviders, boolean isSingleProvider, String providerId, Continuation<? super Result<? extends ProviderUpdateResult>> continuation);

    boolean hasCredential(TinkCredential credential);

    boolean isCredentialValid(TinkCredential credential);

    void saveCredential(TinkCredential credential);
}
