package se.sollenia.accounts.expenses.details

import app.di.DomainComponentImpl
import domain.DomainComponent
import se.sollenia.lib.domain.tink.TinkExpenses

/** The session's expenses as the transaction details screen asks its domain component: the app graph's expenses repository. */
fun DomainComponent.tinkExpenses(): TinkExpenses = TinkExpenses((this as DomainComponentImpl).dataComponent.getExpensesRepository().get())
