/*
 * Loads the payment accounts and maps each one to PaymentRecord(accountId, accountNumber, name).
 * An engineering preference picks one of two sources.
 */
package se.sollenia.accounts.payments.usecase

import app.core.BackendProvider
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.lib.domain.accounts.GetP27AccountsUseCase
import se.sollenia.lib.domain.model.result.awaitResult
import se.sollenia.lib.domain.model.result.mapResult
import se.sollenia.lib.domain.model.result.unwrap
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.model.AccountCategory
import se.sollenia.model.mas2.adapter.Mas2AccountAdapter

class GetAccountsInfoUseCase(
    private val sebInjector: BackendProvider,
    private val getAccountsUseCase: GetP27AccountsUseCase,
    private val engineeringPreferences: EngineeringPreferences,
) {

    /**
     * Both sources yield PaymentRecord(accountId, accountNumber, name). The force flag is passed through
     * to whichever source is used.
     */
    suspend operator fun invoke(accountCategory: AccountCategory, force: Boolean): List<PaymentRecord> {
        // Otherwise the account adapter is cast to Mas2AccountAdapter and synced. SEK accounts
        // come first, then currency accounts, and a missing summary gives an empty list. For
        // example, 2 SEK accounts and 1 currency account give 3 records, with the SEK ones first.
        // An empty title becomes a null name.
        return if (engineeringPreferences.useNewAccounts()) {
            // In the new source, the mapped result is awaited and unwrapped, and a null value
            // becomes an empty list through orEmpty.
            getAccountsUseCase(force)
                .mapResult { accountList -> accountList.map { PaymentRecord(it.resourceId, it.accountNumber, it.name) } }
                .awaitResult().unwrap().orEmpty()
        } else {
            (sebInjector.getAccountAdapter() as Mas2AccountAdapter)
                .syncAccounts(force)
                .summary
                ?.let { (it.totalSekAccounts + it.currencyAccounts) as List<SebAccount> }
                ?.map { PaymentRecord(it.accountId, it.accountNumber, it.title.ifEmpty { null }) }
                ?: emptyList()
        }
    }

}
