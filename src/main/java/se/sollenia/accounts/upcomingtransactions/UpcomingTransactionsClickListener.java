/*
 * Listener for sections of the upcoming transactions adapter; its constructor accepts the list
 * fragment but stores nothing.
 */
package se.sollenia.accounts.upcomingtransactions;

import se.sollenia.accounts.upcomingtransactions.adapter.UpcomingTransactionsAdapter;

public final class UpcomingTransactionsClickListener implements UpcomingTransactionsAdapter.UpcomingSectionListener {
    public UpcomingTransactionsClickListener(UpcomingTransactionsListFragment upcomingTransactionsListFragment) {}

}
