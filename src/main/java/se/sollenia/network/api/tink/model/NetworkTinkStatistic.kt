package se.sollenia.network.api.tink.model

/** One value of a statistics query: for the category code in description, in one period ("yyyy-MM"). */
data class NetworkTinkStatistic(
    val description: String,
    val period: String,
    val resolution: String,
    val type: String,
    val value: Double,
)

/** A budget period of the aggregator: start and end in epoch millis, startDate as "yyyy-MM". */
data class NetworkTinkPeriod(
    val start: Long,
    val end: Long,
    val startDate: String,
    val periodName: String,
    val isDefault: Boolean,
)
