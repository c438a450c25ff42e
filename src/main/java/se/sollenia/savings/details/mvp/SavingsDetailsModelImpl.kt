package se.sollenia.savings.details.mvp

import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.lib.domain.savings.GetSavingsDetailsUseCase
import se.sollenia.lib.domain.savings.GetSavingsTransactionsUseCase
import se.sollenia.lib.domain.savings.RefreshSavingsAccountsUseCase
import se.sollenia.lib.data.repositories.mas.savings.SavingsAccountRepository
import se.sollenia.lib.domain.savings.SavingsRepository
import se.sollenia.model.mas.adapter.account.MasSavingsAccount
import se.sollenia.model.mas.adapter.account.SebAccount

/**
 * The savings details screen's data: its account as the savings state holds it (found by number),
 * the accounts' refresh, and a savings account's details loaded through the savings account
 * repository.
 */
class SavingsDetailsModelImpl(
    private val refreshSavingsAccounts: RefreshSavingsAccountsUseCase,
    private val savingsRepository: SavingsRepository,
    private val savingsAccountRepository: SavingsAccountRepository,
    getSavingsDetails: GetSavingsDetailsUseCase,
    private val getSavingsTransactions: GetSavingsTransactionsUseCase,
    private val engineeringPreferences: EngineeringPreferences,
    account: SebAccount,
) : SavingsDetailsModel {

    override val accountFlow = getSavingsDetails(account.accountNumber, false)

    override fun refreshAccounts() = refreshSavingsAccounts()

    /** The account's title; none when it has no title of its own. */
    override fun getAccountTitle(account: SebAccount): String? = account.title.ifEmpty { null }

    override suspend fun updateSavingsAccount(savingsAccount: MasSavingsAccount) {
        savingsAccountRepository.getSavingsDetails(savingsAccount)
    }
}
