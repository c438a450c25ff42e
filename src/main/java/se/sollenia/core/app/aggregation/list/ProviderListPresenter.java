package se.sollenia.core.app.aggregation.list;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.presenter.MvpModel;

import se.sollenia.lib.domain.model.result.Result;
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider;

public interface ProviderListPresenter extends MvpModel {
    /**
     * Declared with a concrete class type, not a flow interface, so callers depend on that exact
     * class.
     */
    ManageProvidersModelImpl$special$$inlined$map$1 providersFlow();

    Object fetchProviderDetails(ConnectedTinkProvider providerInfo, Continuation<? super Result<Unit>> continuation);

    Object fetchProviders(Continuation<? super Result<Unit>> continuation);

}
