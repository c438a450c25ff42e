/*
 * Compares transactions by timestamp through a shared helper.
 */
package se.sollenia.core.app.tink;

import com.google.android.gms.internal.measurement.ComparisonAndMapHelpers;

import java.util.Comparator;

import se.sollenia.lib.domain.model.tink.TinkTransaction;

public final class TinkTransactionComparator implements Comparator<TinkTransaction> {
    @Override
    public final int compare(TinkTransaction o1, TinkTransaction o2) {
        // Passing o2's timestamp first reverses whatever order the helper gives for (o1, o2).
        return ComparisonAndMapHelpers.compareNullsFirst(o2.getTimestamp(), o1.getTimestamp());
    }
}
