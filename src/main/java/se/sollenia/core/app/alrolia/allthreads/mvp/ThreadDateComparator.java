/*
 * Compares threads by their updatedAt values through a shared helper.
 */
package se.sollenia.core.app.alrolia.allthreads.mvp;

import com.google.android.gms.internal.measurement.ComparisonAndMapHelpers;

import java.util.Comparator;

import se.sollenia.core.app.alrolia.models.AlroLiaThread;

public final class ThreadDateComparator implements Comparator<AlroLiaThread> {
    @Override
    public final int compare(final AlroLiaThread o1, final AlroLiaThread o2) {
        // Passing o2's value first and o1's second reverses whatever order the helper gives for
        // (o1, o2).
        return ComparisonAndMapHelpers.compareNullsFirst(o2.getUpdatedAt(), o1.getUpdatedAt());
    }
}
