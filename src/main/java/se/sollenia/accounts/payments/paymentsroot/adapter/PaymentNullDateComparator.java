/*
 * Orders EInvoiceData by whether invoiceDate is null, with the arguments swapped. For example, a
 * dated first and an undated second compare true to false, which gives a positive result, so
 * undated invoices come before dated ones.
 */
package se.sollenia.accounts.payments.paymentsroot.adapter;

import com.google.android.gms.internal.measurement.ComparisonAndMapHelpers;

import java.util.Comparator;

import einvoice.EInvoiceData;

public final class PaymentNullDateComparator<T> implements Comparator {
    @Override 
    public final int compare(Object first, Object second) {
        return ComparisonAndMapHelpers.compareNullsFirst(((EInvoiceData) second).invoiceDate() == null, ((EInvoiceData) first).invoiceDate() == null);
    }
}
