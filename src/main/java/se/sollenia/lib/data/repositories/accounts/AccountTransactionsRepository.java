/*
 * The contract for paging through an account's transactions, updating a booked transaction and
 * loading its details, with the result returned as a raw Flow for the caller to collect.
 */
package se.sollenia.lib.data.repositories.accounts;

import kotlinx.coroutines.flow.Flow;

import se.sollenia.lib.domain.model.accounts.AccountTransaction;

import repository.Repository;

/**
 * Both methods return Flow directly rather than suspending on a Continuation.
 */
public interface AccountTransactionsRepository extends Repository {
    Flow getTransactionsPage(String accountId, String committedPageId, String nextPageId, boolean isRefresh);
    Flow updateBookedTransaction(String pageId, AccountTransaction.Booked booked, boolean forceRefresh, String text);
    Flow getTransactionDetails(AccountTransaction.Booked booked);
}
