/*
 * Groups a MasError, a list of NetworkTinkStatistic and a list of TinkTransaction; all three are
 * final and always null.
 */
package mas.presentation;

import java.util.List;

import se.sollenia.model.mas.adapter.model.MasError;
import se.sollenia.network.api.tink.model.NetworkTinkStatistic;
import se.sollenia.model.mas.api.tink.TinkTransaction;

public final class StatisticsResult {
    public final MasError error = null;
    public final List<NetworkTinkStatistic> statistics = null;
    public final List<TinkTransaction> transactions = null;
}
