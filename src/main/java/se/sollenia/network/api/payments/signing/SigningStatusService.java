/*
 * Declares a fetch of signing status by authorisation id and auto-start token, in Kotlin's suspend
 * shape: the result arrives through the Continuation.
 */
package se.sollenia.network.api.payments.signing;

import kotlin.coroutines.Continuation;

import se.sollenia.network.api.DataWrapper;

import se.sollenia.network.api.payments.signing.model.SigningStatusResponse;

public interface SigningStatusService {

    Object fetchSigningStatus(String authorisationId, String autoStartToken, Continuation<? super DataWrapper<SigningStatusResponse>> completion);

}
