package se.sollenia.savings.details.mvp

/** The transfer row of a savings account's details: a tap hands [action] to the screen. */
data class TransferActionItem(
    override val id: Int,
    val action: SavingsDetailsState,
) : DetailsItem() {

    override val key = TransferActionItem::class
}
