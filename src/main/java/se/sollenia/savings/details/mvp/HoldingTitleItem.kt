package se.sollenia.savings.details.mvp

import java.math.BigDecimal

data class HoldingTitleItem(
    override val id: Int,
    override val group: String,
    val title: Int,
    val sum: BigDecimal?,
    val hasSorting: Boolean,
) : DetailsItem() {

    /**
     * Shares the group key with the HoldingItem entries below it.
     */
    override val key = group

    companion object {
        /** The row under the names that the section builders give its fields. */
        operator fun invoke(itemType: Int, fundCompany: String, sectionTitleId: Int, headerSum: BigDecimal?, isExpanded: Boolean) =
            HoldingTitleItem(itemType, fundCompany, sectionTitleId, headerSum, isExpanded)
    }
}
