package se.sollenia.accounts.expenses.details

import app.di.DomainComponentImpl
import domain.DomainComponent
import se.sollenia.accounts.expenses.repository.ExpensesRepository
import se.sollenia.lib.domain.tink.TinkExpenses

/**
 * The session's expenses as the transaction details screen asks its domain component: the app's
 * shared expenses repository (the one SebAppDependencies hands out).
 */
fun DomainComponent.tinkExpenses(): TinkExpenses = TinkExpenses((this as DomainComponentImpl).coreComponent.applicationProvider.get().dependencies().getExpensesRepository().get() as ExpensesRepository)
