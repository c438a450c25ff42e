/*
 * Reads a signing status by product name and transaction id through a suspending call that resumes
 * with a Result.
 */
package se.sollenia.lib.data.repositories.paymentssigning;

import kotlin.coroutines.Continuation;

import se.sollenia.lib.domain.model.result.Result;
import se.sollenia.network.api.payments.signing.model.SigningStatus;

public interface ObveVikRepository {
    Object getSigningStatus(String productName, String transactionId, Continuation<? super Result<SigningStatus>> continuation);
}
