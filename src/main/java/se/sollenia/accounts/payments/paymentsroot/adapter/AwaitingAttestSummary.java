/*
 * A shared BuntSummary built from the awaiting-attest string resources: the long text, the short
 * text passed twice for the two middle slots, and the empty-state text.
 */
package se.sollenia.accounts.payments.paymentsroot.adapter;

import se.sollenia.ungdom.R;

public final class AwaitingAttestSummary extends BuntSummary {
    public static final AwaitingAttestSummary instance = new AwaitingAttestSummary();

    public AwaitingAttestSummary() {
        super(R.string.bunt_overview_awaiting_attest_long_summary, R.string.bunt_overview_awaiting_attest_short_summary, R.string.bunt_overview_awaiting_attest_short_summary, R.string.bunt_overview_awaiting_attest_empty_summary);
    }
}
