package se.sollenia.lib.domain.model.tink

/** The period of a statistics answer: start and end in epoch millis, its name and resolution. */
data class TinkStatisticsPeriod(
    val start: Long,
    val end: Long,
    val name: String,
    val resolution: String,
    val clean: Boolean,
)
