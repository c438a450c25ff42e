/*
 * A shared BuntSummary built from the to-send string resources: the long text, the short text
 * given twice, and the _sme variant as the empty-state text.
 */
package se.sollenia.accounts.payments.paymentsroot.adapter;

import se.sollenia.ungdom.R;

public final class ToSendSummary extends BuntSummary {
    public static final ToSendSummary instance = new ToSendSummary();

    public ToSendSummary() {
        super(R.string.bunt_overview_to_send_long_summary, R.string.bunt_overview_to_send_short_summary, R.string.bunt_overview_to_send_short_summary, R.string.bunt_overview_to_send_empty_summary_sme);
    }
}
