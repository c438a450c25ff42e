package se.sollenia.savings.details.mvp

import se.sollenia.savings.model.Payments

/** A loading card that stands where a details card will come, until its data is in. */
data class PlaceholderItem(override val id: Int) : DetailsItem() {
    override val key = PlaceholderItem::class
}

/** The payments made into the account over the time frame that the savings settings choose. */
data class PaymentsSummaryItem(
    override val id: Int,
    val thisYear: Payments,
    val sinceStart: Payments,
) : DetailsItem() {
    override val key = PaymentsSummaryItem::class
}

/** The choice of the unit that performance is shown in, with the one in use checked. */
data class UnitSelectionItem(override val id: Int, val unit: Performance.Unit) : DetailsItem() {
    override val key = UnitSelectionItem::class
}

/** The choice of the time frame that payments are summed over, with the one in use checked. */
data class TimeFrameSelectionItem(override val id: Int, val timeFrame: Payments.TimeFrame) : DetailsItem() {
    override val key = TimeFrameSelectionItem::class
}
