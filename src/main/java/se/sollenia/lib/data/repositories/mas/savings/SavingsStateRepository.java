package se.sollenia.lib.data.repositories.mas.savings;

import kotlinx.coroutines.flow.StateFlowImpl;

import repository.Repository;

public interface SavingsStateRepository extends Repository {
    StateFlowImpl observeSavings(boolean forceRefresh);

    /**
     * Unlike observeSavings, this observer takes no refresh flag.
     */
    StateFlowImpl observeSavingsState();

    void clearSavings();
}
