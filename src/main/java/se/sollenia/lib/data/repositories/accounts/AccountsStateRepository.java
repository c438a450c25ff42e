/*
 * The contract for accounts state. Balances come as a Flow with a refresh flag, and the accounts
 * and the selected account come as StateFlows. Separate calls clear the accounts, select one by id
 * and name, or fetch one through a suspending call that takes a Continuation.
 */
package se.sollenia.lib.data.repositories.accounts;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

import repository.Repository;
import se.sollenia.lib.domain.model.accounts.P27Account;
import se.sollenia.lib.domain.model.result.Result;

public interface AccountsStateRepository extends Repository {
    Flow<Result<List<P27Account>>> observeAccountBalance(boolean forceRefresh);
    StateFlow observeAccounts();

    /** The accounts' state under the name the savings goal check reads (observeAccounts). */
    default StateFlow<Result<List<P27Account>>> getAccountsState() {
        // Passes on the raw StateFlow as a typed one without checking it, so the type holds only
        // if implementations emit Results of account lists.
        return observeAccounts();
    }
    StateFlow<Result<List<P27Account>>> observeSelectedAccount();

    void clearAccounts();
    void setSelectedAccount(String accountId, String accountName);

    Object fetchAccount(String accountId, Continuation continuation);
}
