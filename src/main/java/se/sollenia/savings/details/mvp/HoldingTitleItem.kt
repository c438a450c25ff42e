package se.sollenia.savings.details.mvp

import java.math.BigDecimal

data class HoldingTitleItem(
    override val id: Int,
    override val group: String,
    val title: Int,
    val sum: BigDecimal,
    val hasSorting: Boolean,
) : DetailsItem() {

    /**
     * Shares the group key with the HoldingItem entries below it.
     */
    override val key = group
}
