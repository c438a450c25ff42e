/*
 * Sorts EInvoiceData with the given PaymentNullDateComparator first. Only when that returns 0 does
 * it compare invoiceDate through compareNullsFirst, so rows are split by whether they have a date,
 * and two dated rows are ordered by their dates. Both arguments are cast to EInvoiceData.
 */
package se.sollenia.accounts.payments.paymentsroot.adapter;

import com.google.android.gms.internal.measurement.ComparisonAndMapHelpers;

import java.util.Comparator;

import einvoice.EInvoiceData;

public final class ChainedComparator<T> implements Comparator {
    public final Comparator baseComparator;

    public ChainedComparator(PaymentNullDateComparator comparator) {
        this.baseComparator = comparator;
    }

    @Override 
    public final int compare(Object first, Object second) {
        int compare = this.baseComparator.compare(first, second);
        return compare != 0 ? compare : ComparisonAndMapHelpers.compareNullsFirst(((EInvoiceData) first).invoiceDate(), ((EInvoiceData) second).invoiceDate());
    }
}
