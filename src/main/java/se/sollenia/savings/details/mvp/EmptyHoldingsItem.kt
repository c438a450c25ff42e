/*
 * Row shown when there are no holdings; its key is its class.
 */
package se.sollenia.savings.details.mvp

data class EmptyHoldingsItem(
    override val id: Int,
) : DetailsItem() {

    override val key = EmptyHoldingsItem::class
}
