package se.sollenia.lib.domain.tink

/** The credentials use case as the overview models' graphs name it: [TinkUseCase] is the one that stands. */
interface TinkMigrationsUseCase
