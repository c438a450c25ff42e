package expenses

import java.math.BigDecimal
import se.sollenia.lib.domain.model.tink.TinkCategory
import se.sollenia.lib.domain.model.tink.TinkTransaction

/** One category's part of a period's expenses: the category, its transactions and their sum. */
data class CategoryExpenses(
    val category: TinkCategory,
    val transactions: List<TinkTransaction>,
    val sum: BigDecimal,
)
