package se.sollenia.savings.details.adapter;

import com.google.android.gms.internal.measurement.n4_2;

import java.util.Comparator;

import se.sollenia.savings.details.mvp.HoldingItem;

/**
 * Orders HoldingItem elements by getSum; any other element type fails the cast.
 */
public final class ItemKeyComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return n4_2.b(
                ((HoldingItem) a).getSum(),
                ((HoldingItem) b).getSum());
    }
}
