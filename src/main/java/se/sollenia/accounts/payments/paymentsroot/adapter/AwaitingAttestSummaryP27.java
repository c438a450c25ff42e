/*
 * Same layout as the awaiting-attest summary, but built from the _p27 string resources: long text,
 * short text twice, then empty text. The shared static instance is created once, when the class
 * loads.
 */
package se.sollenia.accounts.payments.paymentsroot.adapter;

import se.sollenia.ungdom.R;

public final class AwaitingAttestSummaryP27 extends BuntSummary {
    public static final AwaitingAttestSummaryP27 instance = new AwaitingAttestSummaryP27();

    public AwaitingAttestSummaryP27() {
        super(R.string.bunt_overview_awaiting_attest_long_summary_p27, R.string.bunt_overview_awaiting_attest_short_summary_p27, R.string.bunt_overview_awaiting_attest_short_summary_p27, R.string.bunt_overview_awaiting_attest_empty_summary_p27);
    }
}
