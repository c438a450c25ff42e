package mas.presentation;

import java.util.List;

import se.sollenia.model.mas.adapter.model.MasError;
import se.sollenia.model.mas.api.tink.TinkPeriod;
import se.sollenia.model.mas.api.tink.TinkTransaction;

/**
 * The expenses of one period: an error, or the transactions and their period, tagged with the
 * sync timestamp that asked for them.
 */
public final class ExpensesResult {
    public final MasError error;
    public final List<TinkTransaction> transactions;
    public final TinkPeriod period;
    public final long syncTimestamp;
    /** The period's total, when the answer gave one. */
    public java.math.BigDecimal total;

    public ExpensesResult(MasError error, List<TinkTransaction> transactions, TinkPeriod period, long syncTimestamp) {
        this.error = error;
        this.transactions = transactions;
        this.period = period;
        this.syncTimestamp = syncTimestamp;
    }
}
