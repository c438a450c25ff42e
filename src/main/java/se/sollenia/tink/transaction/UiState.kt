/*
 * One immutable snapshot of the screen: the account, the chosen transaction and its category, a
 * category lookup map, the selectable similar transactions, CategorizationResult events and an
 * isListModified flag.
 */
package se.sollenia.tink.transaction

import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.model.tink.TinkCategory
import se.sollenia.lib.domain.model.tink.TinkTransaction

internal data class UiState(
    val account: TinkifiedAccount.Id,
    val transaction: TinkTransaction,
    val tinkCategory: TinkCategory,
    val tinkCategories: Map<String, TinkCategory>,
    val similarTransactions: List<SelectableAccountTransaction>,
    val events: List<CategorizationResult>,
    val isListModified: Boolean,
)
