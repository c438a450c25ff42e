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

    /** The app's dependencies, under the name the add-files screen's graph takes them by. */
    fun getDedpComponent(): SebAppDependencies = appDependencies()

    /** The app's dependencies, under the name the to-send list's graph takes them by (the payments screen reads appDependencies()). */
    fun activitySingletonComponent(): SebAppDependencies = appDependencies()
}
