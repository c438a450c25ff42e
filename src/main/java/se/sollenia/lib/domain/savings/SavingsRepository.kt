package se.sollenia.lib.domain.savings

import se.sollenia.lib.data.repositories.mas.savings.SavingsStateRepository

/** The savings accounts' source for the savings screens and the savings goal check: the savings state repository the graph hands in. */
class SavingsRepository(val repository: SavingsStateRepository)

/** The graph's name for the same thing (RepositoryProviders hands it to the savings goal check). */
typealias ObserveSavingsUseCase = SavingsRepository
