/*
 * Holds one account and saves it by passing that same instance to the put use case. fetchAccount
 * returns the use case's result unchanged.
 */
package se.sollenia.core.app.aggregation.settings.account

import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.TinkAccount
import se.sollenia.lib.domain.tink.PutTinkAccountUseCase

class TinkAccountModel(
    private val putTinkAccountUseCase: PutTinkAccountUseCase,
    private val account: TinkAccount,
) : AccountSettingsPresenter {

    override fun getAccount(): TinkAccount = account

    override suspend fun fetchAccount(): Result<TinkAccount> {
        return putTinkAccountUseCase.invoke(account)
    }
}
