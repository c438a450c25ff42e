/*
 * Orders AccountSortKey objects by their key fields through compareNullsFirst; both arguments are
 * cast, so an object of any other type throws ClassCastException.
 */
package se.sollenia.accounts.payments.paymentsroot.adapter;

import com.google.android.gms.internal.measurement.ComparisonAndMapHelpers;

import java.util.Comparator;

import account.AccountSortKey;

public final class AttributeComparator<T> implements Comparator {
    @Override 
    public final int compare(Object first, Object second) {
        return ComparisonAndMapHelpers.compareNullsFirst(((AccountSortKey) first).key, ((AccountSortKey) second).key);
    }
}
