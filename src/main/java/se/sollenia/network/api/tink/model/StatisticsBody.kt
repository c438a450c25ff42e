package se.sollenia.network.api.tink.model

/**
 * The statistics query: the periods asked for (months as "yyyy-MM"), the resolution they are
 * given in, the kinds of statistics, and whether the current period is padded up to today.
 */
data class StatisticsBody(
    val description: String?,
    val periods: List<String>,
    val resolution: String,
    val types: List<String>,
    val padResultUntilToday: Boolean,
)
