package se.sollenia.lib.data.repositories.accounts;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;


import repository.Repository;

public interface AccountDetailsRepository extends Repository {
    Flow getAccountDetails(String accountId, String month, String path, Integer pageSize, boolean forceRefresh);

    Flow observeTransactions(String accountId, String month, String path, String searchText, boolean forceRefresh);

    Flow observeAccountTransactions(String accountId, String month, String pageId, Integer pageSize, boolean forceRefresh);

    void removeAccount(String accountId);

    void refreshAccount(String accountId);

    void selectAccount(String accountId);

    void updateAccountOrder(String masAccountId, ArrayList linkedAccountIds);

    void updateAccountSettings(String accountId, String name, List trikoloreAccountSettings);

    /**
     * Static helper for callers that omit some observeTransactions arguments; searchText is always
     * passed as null.
     */
    final class AccountDetailsDefaults {
        // Bits set in mask select the default value of the matching argument.
        public static Flow observeTransactionsOrDefault(AccountDetailsRepository accountDetailsRepository, String accountId, String month, String path, boolean isRefresh, int mask) {
            // Only bits 4 and 0x10 matter. Mask 0x14 sends a null path and false refresh; mask 0
            // forwards both as given.
            return accountDetailsRepository.observeTransactions(
                    accountId,
                    month,
                    (mask & 4) != 0 ? null : path,
                    null,
                    (mask & 0x10) != 0 ? false : isRefresh);
        }
    }
}
