/*
 * Contract for one provider's settings. observeInstitution streams the provider. fetchInstitution
 * is a suspend call, returning a Result or the suspension marker, and reports only success or
 * failure.
 */
package se.sollenia.core.app.aggregation.settings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.presenter.MvpModel;
import kotlinx.coroutines.flow.Flow;

import se.sollenia.lib.domain.model.result.Result;
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider;

public interface ProviderSettingsPresenter extends MvpModel {
    Flow<ConnectedTinkProvider> observeInstitution();

    Object fetchInstitution(ConnectedTinkProvider connectedTinkProvider, Continuation<? super Result<Unit>> continuation);
}
