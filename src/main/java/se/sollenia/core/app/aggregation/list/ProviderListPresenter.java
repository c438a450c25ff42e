/*
 * Contract for the list of connected providers. A flow carries list results, while the two suspend
 * calls load the list or one provider's details and report only success or failure, as a Result of
 * Unit.
 */
package se.sollenia.core.app.aggregation.list;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import app.presenter.MvpModel;

import java.util.List;

import se.sollenia.lib.domain.model.result.Result;
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider;

public interface ProviderListPresenter extends MvpModel {
    Flow<Result<List<ConnectedTinkProvider>>> providersFlow();

    Object fetchProviderDetails(ConnectedTinkProvider providerInfo, Continuation<? super Result<Unit>> continuation);

    Object fetchProviders(Continuation<? super Result<Unit>> continuation);

}
