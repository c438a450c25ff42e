/*
 * Immutable categorization screen state holding transaction display fields, three category lists,
 * queued effects and similar transactions, with defaults that describe an empty screen that is not
 * loading.
 */
package se.sollenia.tink.categorization

import se.sollenia.lib.domain.model.accounts.AccountTransaction

data class UiState(
    val isLoading: Boolean = false,
    val transactionMessage: String = "",
    val transactionAmount: String = "",
    val transactionNameRes: Int = 0,
    val transactionPrimaryName: String = "",
    val isTransactionShared: Boolean = false,
    val categories: List<CategoryData> = emptyList(),
    val transferCategories: List<CategoryData> = emptyList(),
    val otherCategories: List<CategoryData> = emptyList(),
    val events: List<CategoryEffect> = emptyList(),
    val similarTransactions: List<AccountTransaction> = emptyList(),
) {
    /**
     * One selectable category row; a nameRes of 0 means no string resource, so the adapter shows
     * primaryName, and colorRes tints both the icon and its background.
     */
    data class CategoryData(
        val id: String,
        val nameRes: Int,
        val primaryName: String?,
        val colorRes: Int,
        val icon: Int,
        val isSelected: Boolean = false,
    )
}
