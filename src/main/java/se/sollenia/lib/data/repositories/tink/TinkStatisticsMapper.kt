package se.sollenia.lib.data.repositories.tink

import se.sollenia.lib.domain.model.tink.TinkCategory
import se.sollenia.lib.domain.model.tink.TinkPeriod
import se.sollenia.lib.domain.model.tink.TinkPortfolios
import se.sollenia.lib.domain.model.tink.TinkStatistics
import se.sollenia.network.api.tink.model.NetworkTinkStatistic

/** Turns the aggregator's expenses-by-category values into [TinkStatistics]. */
object TinkStatisticsMapper {
    /**
     * Each value names its category by code (description) and its month (period); values of the
     * same category and month add up, and codes that no known category has are left out. The
     * month lists are copied, as the repository refills its own.
     */
    fun toStatistics(
        period: TinkPeriod,
        statistics: List<NetworkTinkStatistic>,
        portfolios: TinkPortfolios?,
        recentMonths: List<String>,
        months: List<String>,
    ): TinkStatistics {
        val categories = portfolios?.categoryMap.orEmpty()
        val expenses = LinkedHashMap<TinkCategory, MutableMap<String, Double>>()
        for (statistic in statistics) {
            val category = categories[statistic.description] ?: continue
            val byMonth = expenses.getOrPut(category) { LinkedHashMap() }
            byMonth[statistic.period] = (byMonth[statistic.period] ?: 0.0) + statistic.value
        }
        return TinkStatistics(period, months.toList(), recentMonths.toList(), expenses)
    }
}
