package se.sollenia.lib.domain.model.tink

/**
 * A spending or income category that transactions are sorted under. code is the aggregator's
 * dotted name ("expenses:food.groceries", "income:salary"), which picks the name, icon and colour.
 */
data class TinkCategory(
    val id: String,
    val code: String,
)
