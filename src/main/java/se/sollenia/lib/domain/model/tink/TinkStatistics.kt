package se.sollenia.lib.domain.model.tink

/**
 * Expenses per category over the months asked for: [expenses] gives each category's amount per
 * month ("yyyy-MM"). [months] runs from the period's month back, newest first; [recentMonths] are
 * the six months before it, oldest first.
 */
data class TinkStatistics(
    val period: TinkPeriod,
    val months: List<String>,
    val recentMonths: List<String>,
    val expenses: Map<TinkCategory, Map<String, Double>>,
)
