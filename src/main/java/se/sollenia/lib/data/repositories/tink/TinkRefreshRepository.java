package se.sollenia.lib.data.repositories.tink;

import kotlinx.coroutines.flow.StateFlowImpl;

import repository.Repository;

public interface TinkRefreshRepository extends Repository {
    /**
     * A StateFlowImpl, so a new collector receives the current refreshing state at once.
     */
    StateFlowImpl observeRefreshing(boolean forceRefresh);
}
