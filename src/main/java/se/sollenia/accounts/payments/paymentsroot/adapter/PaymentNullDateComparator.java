package se.sollenia.accounts.payments.paymentsroot.adapter;

import com.google.android.gms.internal.measurement.n4_2;

import java.util.Comparator;

import invoice.EInvoiceData;

public final class PaymentNullDateComparator<T> implements Comparator {
    @Override 
    public final int compare(Object first, Object second) {
        // Looks only at whether each date is null, and passes the second argument first.
        return n4_2.b(((EInvoiceData) second).getDate() == null, ((EInvoiceData) first).getDate() == null);
    }
}
