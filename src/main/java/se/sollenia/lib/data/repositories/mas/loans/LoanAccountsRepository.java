/*
 * Exposes loan details and corporate loans as StateFlows, with a separate refresh call for each
 * and one clear call.
 */
package se.sollenia.lib.data.repositories.mas.loans;

import kotlinx.coroutines.flow.StateFlow;

import repository.Repository;

public interface LoanAccountsRepository extends Repository {
    StateFlow observeLoanDetails(boolean forceRefresh);

    StateFlow observeCorporateLoans();

    void refreshCorporateLoans();

    void clear();

    void refreshLoans();
}
