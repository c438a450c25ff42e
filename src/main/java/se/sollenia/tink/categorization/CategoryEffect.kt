package se.sollenia.tink.categorization

import se.sollenia.lib.domain.model.tink.TinkCategory
import se.sollenia.lib.domain.model.tink.TinkTransaction
import java.util.UUID

/**
 * id is declared in the body, so it stays out of equals and hashCode; each instance draws its own,
 * even when two effects compare equal.
 */
sealed class CategoryEffect {
    // Random id identifying this effect
    val id: Long = UUID.randomUUID().mostSignificantBits

    /**
     * Effect to navigate back to the previous screen
     */
    data class NavigateBack(
        val animateExit: Boolean = true,
    ) : CategoryEffect()

    /**
     * Effect to show error message
     */
    data class ShowError(val message: Int) : CategoryEffect()

    /**
     * Effect to cancel the categorization process
     */
    object Cancel : CategoryEffect()

    /**
     * Effect to navigate to similar transactions screen
     */
    data class NavigateToSimilarTransactions(
        val transaction: TinkTransaction,
        val category: TinkCategory,
        val similarTransactions: List<TinkTransaction>,
    ) : CategoryEffect()
}
