package se.sollenia.lib.data.repositories.tink;

import kotlinx.coroutines.flow.StateFlow;

import repository.Repository;

public interface TinkRefreshRepository extends Repository {
    /**
     * A StateFlow, so a new collector receives the current refreshing state at once.
     */
    StateFlow observeRefreshing(boolean forceRefresh);
}
