/*
 * Orders holding items by their sums, as the shared compareNullsFirst helper compares them.
 */
package se.sollenia.savings.details.adapter;

import com.google.android.gms.internal.measurement.ComparisonAndMapHelpers;

import java.util.Comparator;

import se.sollenia.savings.details.mvp.HoldingItem;

public final class ItemKeyComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        // Both arguments are cast to HoldingItem, so sorting a list of any other type throws
        // ClassCastException.
        return ComparisonAndMapHelpers.compareNullsFirst(
                ((HoldingItem) a).getSum(),
                ((HoldingItem) b).getSum());
    }
}
