package se.sollenia.lib.data.repositories.accounts;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.StateFlowImpl;
import kotlinx.coroutines.flow.m_2;
import kotlinx.coroutines.flow.n_2;

import repository.Repository;

public interface AccountsStateRepository extends Repository {
    m_2 observeAccountBalance(boolean forceRefresh);
    n_2 observeAccounts();
    StateFlowImpl observeSelectedAccount();

    void clearAccounts();
    void setSelectedAccount(String accountId, String accountName);

    /**
     * Suspending call: it returns a result or a suspension marker and resumes through the
     * continuation.
     */
    Object fetchAccount(String accountId, Continuation continuation);
}
