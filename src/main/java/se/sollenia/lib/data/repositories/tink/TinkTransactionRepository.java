/*
 * The contract for single Tink transactions. It covers deleting or marking one read by id, a
 * suspending lookup that resumes with a Result, a Flow of TinkTransactionsPage results for a
 * transaction id, and moving transactions between a source and a target account.
 */
package se.sollenia.lib.data.repositories.tink;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import se.sollenia.lib.domain.model.result.Result;
import se.sollenia.lib.domain.model.tink.TinkTransaction;
import se.sollenia.lib.domain.model.tink.TinkTransactionsPage;

import repository.Repository;

public interface TinkTransactionRepository extends Repository {
    void deleteTransaction(String transactionId);

    Object getTransaction(String transactionId, Continuation<? super Result<TinkTransaction>> continuation);
    void markTransactionRead(String transactionId);
    /**
     * The list is raw, so its element type is not checked at compile time.
     */
    void updateTransactions(String sourceAccountId, String targetAccountId, List transactions);
    Flow<Result<TinkTransactionsPage>> observeTransaction(String transactionId);
}
