/*
 * Orders AccountTransaction.Booked items by date, passing the second item's date first, so the
 * result is the reverse of the helper's order; any other element type throws ClassCastException.
 */
package se.sollenia.accounts.details.account.fragment.adapter;

import com.google.android.gms.internal.measurement.ComparisonAndMapHelpers;

import java.util.Comparator;

import se.sollenia.lib.domain.model.accounts.AccountTransaction;

public final class BookedTransactionComparator<T> implements Comparator {
    @Override
    public final int compare(Object t1, Object t2) {
        return ComparisonAndMapHelpers.compareNullsFirst(((AccountTransaction.Booked) t2).getDate(), ((AccountTransaction.Booked) t1).getDate());
    }
}
