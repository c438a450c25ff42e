package repositories

import se.sollenia.accounts.expenses.repository.ExpensesRepository
import se.sollenia.accounts.repository.AccountsRepository
import se.sollenia.accounts.repository.MasAccountsRepository
import se.sollenia.personalisedcontent.PersonalisedContentRepository
import support.lazy.LazyRepository

/** The app graph's repositories as the features' components read them (SebAppDependencies), afresh on each call. */
interface RepositoryComponent {
    fun getAccountsRepository(): LazyRepository<AccountsRepository>

    fun getExpensesRepository(): LazyRepository<ExpensesRepository>

    fun getMasAccountsRepository(): MasAccountsRepository

    fun getPersonalisedContentRepository(): LazyRepository<PersonalisedContentRepository>

    fun getQuaternaryRepository(): LazyRepository<*>
}
