package se.sollenia.lib.data.repositories.tink;

import kotlinx.coroutines.flow.StateFlowImpl;

import repository.Repository;

public interface TinkAccountsRepository extends Repository {
    StateFlowImpl observeAccounts(boolean forceRefresh);
    /**
     * Same signature as in AccountsStateRepository, so a class implementing both has one shared
     * clearAccounts.
     */
    void clearAccounts();
}
