package se.sollenia.core.app.aggregation.settings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.presenter.MvpModel;

import se.sollenia.lib.domain.model.result.Result;
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider;

public interface ProviderSettingsPresenter extends MvpModel {
    /**
     * Returns a concrete mapped-flow class, so callers depend on that class rather than a flow
     * interface.
     */
    ProviderSettingsModelImpl$observeFinancialInstitution$$inlined$map$1 observeInstitution();

    Object fetchInstitution(ConnectedTinkProvider connectedTinkProvider, Continuation<? super Result<Unit>> continuation);
}
