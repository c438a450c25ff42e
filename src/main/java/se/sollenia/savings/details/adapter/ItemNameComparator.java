/*
 * Orders holding items by name, using the same compareNullsFirst helper as the sum comparator.
 */
package se.sollenia.savings.details.adapter;

import com.google.android.gms.internal.measurement.ComparisonAndMapHelpers;

import java.util.Comparator;

import se.sollenia.savings.details.mvp.HoldingItem;

public final class ItemNameComparator<T> implements Comparator {
    @Override
    public final int compare(Object o, Object t1) {
        // The casts make any non-HoldingItem element fail with ClassCastException before a
        // comparison happens.
        return ComparisonAndMapHelpers.compareNullsFirst(
                ((HoldingItem) o).getName(),
                ((HoldingItem) t1).getName()
        );
    }
}
