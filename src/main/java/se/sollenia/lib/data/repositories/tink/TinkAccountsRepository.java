package se.sollenia.lib.data.repositories.tink;

import kotlinx.coroutines.flow.StateFlow;

import repository.Repository;

public interface TinkAccountsRepository extends Repository {
    StateFlow observeAccounts(boolean forceRefresh);
    /**
     * Same signature as in AccountsStateRepository, so a class implementing both has one shared
     * clearAccounts.
     */
    void clearAccounts();
    /** Reads the accounts anew at once, whatever is cached. */
    void refreshAccounts();
    /** Moves the connected bank's credential to the provider that now serves it (a suspend call). */
    Object migrateCredential(String credentialId, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
