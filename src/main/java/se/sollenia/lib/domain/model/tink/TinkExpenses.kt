package se.sollenia.lib.domain.model.tink

import java.math.BigDecimal

/**
 * The expenses of one account in one period, as the expenses screen lists them: the transactions,
 * their period and total, and the expense category with its subcategories.
 */
data class TinkExpenses(
    val transactions: List<TinkTransaction>,
    val period: TinkStatisticsPeriod?,
    val total: BigDecimal?,
    val category: Category,
) {
    data class Category(val subcategories: List<TinkCategory>, val category: TinkCategory)
}
