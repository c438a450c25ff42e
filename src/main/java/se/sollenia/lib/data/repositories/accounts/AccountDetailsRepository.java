package se.sollenia.lib.data.repositories.accounts;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;


import repository.Repository;
import se.sollenia.lib.domain.model.accounts.AccountTransaction;
import se.sollenia.lib.domain.model.result.Result;
import transactions.TransactionPage;

public interface AccountDetailsRepository extends Repository {
    Flow<Result<TransactionPage>> getAccountTransactionPages(String accountId, String categorizationId, String principal, Integer pageSize, boolean forceRefresh);

    Flow<Result<AccountTransaction.Booked>> getBookedTransaction(String accountId, String transactionId, String categorizationId, String principal, boolean forceRefresh);

    Flow<Result<List<AccountTransaction>>> getAccountTransactions(String accountId, String categorizationId, String principal, Integer pageSize, boolean forceRefresh);

    void fetchMoreTransactions(String accountId);

    void refreshTransactions(String accountId);

    void setToDirty(String accountId);

    void resetAll();

    void updateAccountOrder(String categoryId, ArrayList<String> transactionIds);

    void updateCachedTransactionsCategory(String accountId, String categoryId, List<String> transactionIds);

    /**
     * Static helper for callers that omit some getBookedTransaction arguments; the principal is always
     * passed as null.
     */
    final class AccountDetailsDefaults {
        // Bits set in mask select the default value of the matching argument.
        public static Flow observeTransactionsOrDefault(AccountDetailsRepository accountDetailsRepository, String accountId, String transactionId, String categorizationId, boolean isRefresh, int mask) {
            // Only bits 4 and 0x10 matter. Mask 0x14 sends a null categorization and false refresh;
            // mask 0 forwards both as given.
            return accountDetailsRepository.getBookedTransaction(
                    accountId,
                    transactionId,
                    (mask & 4) != 0 ? null : categorizationId,
                    null,
                    (mask & 0x10) != 0 ? false : isRefresh);
        }
    }
}
