package se.sollenia.lib.data.repositories.accounts;

import kotlinx.coroutines.flow.m_2;

import se.sollenia.lib.domain.model.accounts.AccountTransaction;

import repository.Repository;

/**
 * Both methods return m_2 directly rather than suspending on a Continuation.
 */
public interface AccountTransactionsRepository extends Repository {
    m_2 getTransactionsPage(String accountId, String committedPageId, String nextPageId, boolean isRefresh);
    m_2 updateBookedTransaction(String pageId, AccountTransaction.Booked booked, boolean forceRefresh, String text);
}
