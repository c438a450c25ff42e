/*
 * The contract for a fund account's holdings: a suspending call takes the account and a refresh
 * flag and resumes with a Result of its content, plus a clear call.
 */
package se.sollenia.lib.data.repositories.mas.savings;

import kotlin.coroutines.Continuation;

import se.sollenia.lib.domain.model.result.Result;
import se.sollenia.model.mas.adapter.account.MasFundAccount;
import se.sollenia.model.mas2.api.MasFundAccountContent;

import repository.Repository;

public interface FundAccountRepository extends Repository {
    Object getFundHoldings(MasFundAccount masFundAccount, boolean forceRefresh, Continuation<? super Result<MasFundAccountContent>> continuation);

    void clear();
}
