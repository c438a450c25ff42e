/*
 * The contract for one savings account's details, fetched through an untyped suspending call, plus
 * a clear call.
 */
package se.sollenia.lib.data.repositories.mas.savings;

import kotlin.coroutines.Continuation;

import se.sollenia.model.mas.adapter.account.MasSavingsAccount;

import repository.Repository;

public interface SavingsAccountRepository extends Repository {
    Object getSavingsDetails(MasSavingsAccount masSavingsAccount, Continuation continuation);

    void clear();
}
