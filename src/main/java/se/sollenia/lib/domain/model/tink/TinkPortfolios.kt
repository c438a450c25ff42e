package se.sollenia.lib.domain.model.tink

/**
 * The aggregator's categories: by code, and split into the income ones ("income:...") and the
 * expense ones ("expenses:...") that a transaction of that sign can be moved to, and the transfer
 * ones ("transfers:...") that either can.
 */
data class TinkPortfolios(val categories: List<TinkCategory>) {
    val categoryMap: Map<String, TinkCategory> = categories.associateBy { it.code }
    val incomeCategories: List<TinkCategory> = categories.filter { it.code.startsWith("income:") }
    val expenseCategories: List<TinkCategory> = categories.filter { it.code.startsWith("expenses:") }
    val transferCategories: List<TinkCategory> = categories.filter { it.code.startsWith("transfers:") }

    init {
        categories.forEach { c -> c.subCategories = categories.filter { it.code == c.code || it.code.startsWith(c.code + ".") } }
    }
}
