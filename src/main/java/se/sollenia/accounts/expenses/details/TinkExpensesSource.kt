package se.sollenia.accounts.expenses.details

import app.di.DomainComponentImpl
import domain.DomainComponent
import se.sollenia.accounts.expenses.repository.ExpensesRepository
import se.sollenia.lib.domain.tink.TinkExpenses

/**
 * The session's expenses as the transaction details screen asks its domain component: an expenses
 * repository over the graph's MAS adapter (guess: the domain graph holds no shared one).
 */
fun DomainComponent.tinkExpenses(): TinkExpenses = TinkExpenses(ExpensesRepository((this as DomainComponentImpl).coreComponent.masAdapter))
