package se.sollenia.lib.domain.tink

import se.sollenia.lib.data.repositories.tink.TinkStatisticsRepository

/** The spending statistics as the dashboard settings reach them: the statistics repository that loads and holds them. */
class FetchTinkStatisticsUseCase internal constructor(val repository: TinkStatisticsRepository)
