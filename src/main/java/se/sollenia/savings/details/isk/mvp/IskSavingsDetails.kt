package se.sollenia.savings.details.isk.mvp

import se.sollenia.savings.details.mvp.DetailsItem
import se.sollenia.savings.details.mvp.PrimaryActionsItem
import se.sollenia.savings.details.mvp.SummationItemModels

/**
 * What an ISK account's details screen shows: the summation card, the primary actions, the
 * holdings and the link to the ongoing orders (none when there are no ongoing orders).
 */
data class IskSavingsDetails(
    val summation: SummationItemModels?,
    val primaryActions: PrimaryActionsItem?,
    val holdings: List<DetailsItem>,
    val ongoingOrders: String?,
) {
    val items get() = holdings
    val ongoingOrdersId get() = ongoingOrders
}

typealias IskDetailsData = IskSavingsDetails
typealias IskDetailsModel = IskSavingsDetails
