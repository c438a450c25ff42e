package items

import cards.CardModel

/**
 * A row of the P27 accounts overview's list as its presenter builds it; the card list draws it,
 * and two rows stand for the same card when they are equal.
 */
interface AccountsOverviewItem : CardModel {
    override fun getId(): Any? = this

    override fun getPayload(): Any? = this

    override fun isItemTheSame(other: CardModel): Boolean = other == this

    override fun isContentTheSame(other: CardModel): Boolean = other == this
}
