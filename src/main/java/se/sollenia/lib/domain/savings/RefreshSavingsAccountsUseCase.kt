package se.sollenia.lib.domain.savings

import se.sollenia.lib.data.repositories.mas.savings.SavingsStateRepository

/**
 * Has the savings accounts fetched again. It returns at once: the accounts arrive through the
 * repository's observed savings state.
 */
class RefreshSavingsAccountsUseCase(private val savingsStateRepository: SavingsStateRepository) {

    operator fun invoke() = savingsStateRepository.refreshSavingsAccounts()

    fun refresh() = invoke()
}
