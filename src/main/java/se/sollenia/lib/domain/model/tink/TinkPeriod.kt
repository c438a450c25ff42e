package se.sollenia.lib.domain.model.tink

/** A budget period of the aggregator: start and end in epoch millis, its first month as "yyyy-MM". */
data class TinkPeriod(
    val start: Long,
    val end: Long,
    val startDate: String,
    val periodName: String,
    val isDefault: Boolean,
)
