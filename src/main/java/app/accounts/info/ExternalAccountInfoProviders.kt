package app.accounts.info

import app.di.accounts.AccountsComponent
import domain.DomainComponent
import inject.Provider
import se.sollenia.accounts.di.AccountsHostApplication
import se.sollenia.lib.domain.tink.ExternalAccountDetailsUseCase
import se.sollenia.lib.domain.tink.ExternalAccountsUseCase

/** The accounts component, under the name the external account's info screen checks it by. */
fun AccountsHostApplication.getAccountsComponent(): AccountsComponent = accountsComponent()

/** The external account info model's refresh: the domain graph's Tink accounts store, new on each get(). */
class DependencyProvider(private val component: DomainComponent) : Provider<ExternalAccountsUseCase> {
    override fun get(): ExternalAccountsUseCase = ExternalAccountsUseCase(component.getTinkRepository())
}

/**
 * The external account info model's list of accounts at other banks: the domain graph's external
 * savings read, the one source of ExternalAccounts that stands (nothing builds one yet, so it
 * gives an empty list and the model keeps the account it was handed).
 */
class ServiceProvider(private val component: DomainComponent) : Provider<ExternalAccountDetailsUseCase> {
    override fun get(): ExternalAccountDetailsUseCase = object : ExternalAccountDetailsUseCase {
        override fun getAccounts(shouldRefresh: Boolean) = component.getExternalSavingsUseCase().invoke(shouldRefresh)
    }
}
