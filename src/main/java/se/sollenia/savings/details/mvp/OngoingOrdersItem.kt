/*
 * Row holding the ongoing-orders URL, keyed by its class.
 */
package se.sollenia.savings.details.mvp

data class OngoingOrdersItem(
    override val id: Int,
    val url: String,
) : DetailsItem() {
    override val key = OngoingOrdersItem::class
}
