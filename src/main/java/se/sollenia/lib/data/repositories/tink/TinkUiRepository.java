package se.sollenia.lib.data.repositories.tink;

import kotlinx.coroutines.flow.Flow;

import se.sollenia.lib.domain.model.result.Result;
import se.sollenia.lib.domain.model.tink.TinkStatistics;

import repository.Repository;

public interface TinkUiRepository extends Repository {
    /**
     * Errors arrive as a Result of TinkStatistics; refreshStatistics takes no argument.
     */
    Flow<Result<TinkStatistics>> observeErrors();
    void fetchStatistics(boolean force);
    void fetchStatisticsOrReEmit(boolean force);
    void refreshStatistics();
    void reset();
}
