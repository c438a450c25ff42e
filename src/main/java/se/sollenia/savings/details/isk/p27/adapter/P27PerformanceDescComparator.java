/*
 * Orders holding items by today's performance value in the reverse of P27PerformanceAscComparator,
 * since t1's value is passed first.
 */
package se.sollenia.savings.details.isk.p27.adapter;

import com.google.android.gms.internal.measurement.ComparisonAndMapHelpers;

import java.util.Comparator;

import se.sollenia.savings.details.mvp.HoldingItem;

public final class P27PerformanceDescComparator<T> implements Comparator {
    @Override
    public final int compare(Object o, Object t1) {
        // Swapping the reads means compare(a, b) here equals compare(b, a) in the ascending
        // comparator.
        var firstPerformance = ((HoldingItem) t1).getPerformanceToday();
        var secondPerformance = ((HoldingItem) o).getPerformanceToday();
        // A missing performance object and a null value both become null here.
        return ComparisonAndMapHelpers.compareNullsFirst(
                firstPerformance != null ? firstPerformance.getValue() : null,
                secondPerformance != null ? secondPerformance.getValue() : null
        );
    }
}
