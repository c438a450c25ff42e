/*
 * The contract for savings data. Custody account details and a savings summary of market URLs each
 * resume with a Result. fetchSavingsAccounts resumes with SavingsAccounts unwrapped, so unlike its
 * two siblings it has no Result to check. All three suspending calls take a Continuation, and
 * clear takes no arguments.
 */
package se.sollenia.lib.data.repositories.mas.savings;

import kotlin.coroutines.Continuation;

import app.savings.FinancialMarketUrls;
import app.savings.SavingsAccounts;

import se.sollenia.lib.domain.model.result.Result;
import se.sollenia.model.mas.adapter.account.CustodyAccount;
import se.sollenia.model.mas.adapter.account.CustodyAccountContent;

import repository.Repository;

public interface CustodyAccountRepository extends Repository {
    Object getCustodyAccountDetails(CustodyAccount custodyAccount, boolean refresh, Continuation<? super Result<CustodyAccountContent>> continuation);

    Object getSavingsSummary(Continuation<? super Result<FinancialMarketUrls>> continuation);

    /** Suspending call that resumes with the customer's savings accounts, or throws when they can't be read. */
    Object fetchSavingsAccounts(Continuation<? super SavingsAccounts> continuation);

    void clear();
}
