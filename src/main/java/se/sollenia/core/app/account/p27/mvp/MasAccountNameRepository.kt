/*
 * Performs the interactor's submit step by asking the MAS adapter's login service to refresh the
 * accounts.
 */
package se.sollenia.core.app.account.p27.mvp

import se.sollenia.model.mas.adapter.MasAdapter

class MasAccountNameRepository(
    private val masAdapter: MasAdapter,
) : P27AccountInteractor {

    override suspend fun submitAccount(accountNumber: String?, accountName: String?) {
        masAdapter.loginService.refreshAccounts()
    }
}
