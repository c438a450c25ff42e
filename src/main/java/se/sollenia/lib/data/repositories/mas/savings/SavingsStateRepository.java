package se.sollenia.lib.data.repositories.mas.savings;

import kotlinx.coroutines.flow.StateFlow;

import repository.Repository;

public interface SavingsStateRepository extends Repository {
    StateFlow getSavingsAccounts(boolean forceRefresh);

    /**
     * Unlike getSavingsAccounts, this observer takes no refresh flag.
     */
    StateFlow observeSavingsState();

    void refreshSavingsAccounts();

    void clear();
}
