/*
 * Declares an MvpModel with two coroutine operations, one performing a request and one fetching a
 * MasError, each driven by a Continuation.
 */
package se.sollenia.core.app.authentication;

import kotlin.coroutines.Continuation;

import app.presenter.MvpModel;
import kotlin.Unit;
import se.sollenia.model.mas.adapter.model.MasError;

public interface AuthenticationActions extends MvpModel {
	Object performRequest(Continuation<? super Unit> continuation);
	Object fetchError(Continuation<? super MasError> continuation);
}
