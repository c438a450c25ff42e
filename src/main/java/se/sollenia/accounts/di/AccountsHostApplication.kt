package se.sollenia.accounts.di

import app.di.accounts.AccountsComponent
import se.sollenia.core.app.main.SebAppDependencies

/**
 * The application as the account screens reach it (`requireActivity().application as
 * AccountsHostApplication`): the accounts component and the app's dependencies that their
 * components are built from.
 */
interface AccountsHostApplication {
    fun accountsComponent(): AccountsComponent

    fun accountsHostComponent(): AccountsComponent = accountsComponent()

    val accountsComponent: AccountsComponent get() = accountsComponent()

    fun appDependencies(): SebAppDependencies
}
