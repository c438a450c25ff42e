package se.sollenia.lib.data.repositories.tink

/** The Tink statistics repository under the name the account info graph builds it by (same four parts). */
typealias TinkExpensesRepository = TinkStatisticsRepository
