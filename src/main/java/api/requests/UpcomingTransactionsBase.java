/*
 * Abstract base holding a mutable list of upcoming-transaction accounts that starts empty rather
 * than null.
 */
package api.requests;

import java.util.ArrayList;
import java.util.List;

import se.sollenia.model.mas2.api.UpcomingTransactionsAccount;

public abstract class UpcomingTransactionsBase {
    public List<UpcomingTransactionsAccount> upcomingTransactionsAccounts = new ArrayList<>();
}
