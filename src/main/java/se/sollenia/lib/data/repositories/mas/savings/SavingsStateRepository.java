package se.sollenia.lib.data.repositories.mas.savings;

import app.savings.SavingsAccounts;
import kotlinx.coroutines.flow.StateFlow;

import repository.Repository;
import se.sollenia.lib.domain.model.result.Result;

public interface SavingsStateRepository extends Repository {
    StateFlow getSavingsAccounts(boolean forceRefresh);

    /**
     * Unlike getSavingsAccounts, this observer takes no refresh flag.
     */
    StateFlow observeSavingsState();

    /** The savings accounts' state under the name the savings goal check reads (observeSavingsState). */
    default StateFlow<Result<SavingsAccounts>> getSavingsAccountsState() {
        return observeSavingsState();
    }

    void refreshSavingsAccounts();

    void clear();
}
