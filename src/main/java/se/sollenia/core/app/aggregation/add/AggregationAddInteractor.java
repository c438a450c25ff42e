/*
 * Model contract for adding a provider. connectProvider resolves to a Result holding the
 * ConnectedTinkProvider, loadConnectedProviders completes with Unit, and loadProviderByName yields
 * a Result of Unit. Each method is a suspending call seen from Java.
 */
package se.sollenia.core.app.aggregation.add;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import app.presenter.MvpModel;

import se.sollenia.lib.domain.model.result.Result;
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider;
import se.sollenia.lib.domain.model.tink.TinkProvider;

public interface AggregationAddInteractor extends MvpModel {
    Object connectProvider(TinkProvider tinkProvider, Continuation<? super Result<ConnectedTinkProvider>> continuation);

    Object loadConnectedProviders(Continuation<? super Unit> continuation);

    Object loadProviderByName(String providerName, Continuation<? super Result<Unit>> continuation);
}
