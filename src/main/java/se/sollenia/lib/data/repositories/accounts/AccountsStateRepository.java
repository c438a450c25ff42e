package se.sollenia.lib.data.repositories.accounts;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.StateFlowImpl;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

import repository.Repository;

public interface AccountsStateRepository extends Repository {
    Flow observeAccountBalance(boolean forceRefresh);
    StateFlow observeAccounts();
    StateFlowImpl observeSelectedAccount();

    void clearAccounts();
    void setSelectedAccount(String accountId, String accountName);

    /**
     * Suspending call: it returns a result or a suspension marker and resumes through the
     * continuation.
     */
    Object fetchAccount(String accountId, Continuation continuation);
}
