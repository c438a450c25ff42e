package se.sollenia.lib.domain.tink

import se.sollenia.accounts.expenses.repository.ExpensesRepository

/** The session's expenses: the expenses repository whose transactions the expenses screens follow. */
class TinkExpenses(val repository: ExpensesRepository)
