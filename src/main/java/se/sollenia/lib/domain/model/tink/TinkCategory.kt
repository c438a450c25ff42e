package se.sollenia.lib.domain.model.tink

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * A spending or income category that transactions are sorted under. code is the aggregator's
 * dotted name ("expenses:food.groceries", "income:salary"), which picks the name, icon and colour.
 */
@Parcelize
data class TinkCategory(
    val id: String,
    val code: String,
    /** The category's own name, shown where no translated name is known for its code. */
    val name: String? = null,
) : Parcelable {
    /** What two categories are told apart by: the aggregator's id (the categorizer drops similar transactions already in the chosen one). */
    fun key(): String = id

    /** The name a categorization is tracked under: the category's code. */
    val trackingName: String? get() = code

    /**
     * This category and those under it (codes that extend its code with "."), as the category list
     * it came in (TinkPortfolios) sets them; empty for a category built on its own.
     */
    @IgnoredOnParcel
    var subCategories: List<TinkCategory> = emptyList()

    /** Whether the categorizer has this category selected (its adapter sets it on a tap). */
    @IgnoredOnParcel
    var isSelected: Boolean = false
}
