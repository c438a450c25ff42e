package se.sollenia.lib.data.repositories.mas.loans;

import kotlinx.coroutines.flow.StateFlowImpl;

import repository.Repository;

public interface LoansRepository2 extends Repository {
    StateFlowImpl observeLoanDetails(boolean forceRefresh);

    StateFlowImpl observeLoans();

    void clearLoans();

    /**
     * Returns nothing, so callers cannot tell from this call when the refresh finishes.
     */
    void refreshLoans();
}
