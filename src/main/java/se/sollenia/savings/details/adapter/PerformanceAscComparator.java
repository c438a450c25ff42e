/*
 * Orders holding items by the value of today's performance, passing o's value first and t1's
 * second; PerformanceDescComparator is the same code with the two reads swapped.
 */
package se.sollenia.savings.details.adapter;

import com.google.android.gms.internal.measurement.ComparisonAndMapHelpers;

import java.util.Comparator;

import se.sollenia.savings.details.mvp.HoldingItem;

public final class PerformanceAscComparator<T> implements Comparator {
    @Override
    public final int compare(Object o, Object t1) {
        var firstPerformance = ((HoldingItem) o).getPerformanceToday();
        var secondPerformance = ((HoldingItem) t1).getPerformanceToday();
        // An item with no performance object sends null, exactly as one whose performance value is
        // null, so the helper cannot tell these two cases apart.
        return ComparisonAndMapHelpers.compareNullsFirst(
                firstPerformance != null ? firstPerformance.getValue() : null,
                secondPerformance != null ? secondPerformance.getValue() : null
        );
    }
}
