/*
 * Loads the credential's connected accounts and sends the user's account choices back as
 * supplemental information. Both calls use the credential given at construction, so one instance
 * serves one credential.
 */
package se.sollenia.core.app.aggregation.add.setup

import kotlinx.coroutines.flow.first
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.mapResult
import se.sollenia.lib.domain.model.tink.SupplementalInfoAccount
import se.sollenia.lib.domain.model.tink.TinkAccount
import se.sollenia.lib.domain.model.tink.TinkCredential
import se.sollenia.lib.domain.tink.AddSupplementalInfo
import se.sollenia.lib.domain.tink.GetConnectedTinkAccounts

internal class SelectAccountsModelImpl(
    private val credential: TinkCredential,
    private val getConnectedTinkAccounts: GetConnectedTinkAccounts,
    private val addSupplementalInfo: AddSupplementalInfo
) : AddAccountsPresenter {

    override suspend fun fetchAccounts(): Result<List<TinkAccount>> {
        // Keeps the accounts whose providerId equals the credential's id, then waits for the first
        // Success or Error and skips any other emission. first throws if the flow ends without
        // emitting one.
        return getConnectedTinkAccounts()
            .mapResult { accounts -> accounts.filter { it.providerId == credential.id } }
            .first { it is Result.Success || it is Result.Error }
    }

    override suspend fun loadAccountInfo(accounts: List<SupplementalInfoAccount>): Result<Unit> {
        // Maps each account id to "true" or "false". If ids repeat, the last one wins.
        return addSupplementalInfo(credential, accounts.associate { it.id to it.selected.toString() })
    }
}
