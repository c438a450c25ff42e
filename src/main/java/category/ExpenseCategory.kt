package category

import se.sollenia.model.mas.api.tink.TinkCategory

/** The expenses' category: the top category and the subcategories the expenses are split into. */
class ExpenseCategory(val category: TinkCategory, val subcategories: List<TinkCategory>)
