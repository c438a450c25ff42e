package cards

import app.ui.click3.DiffItem

/**
 * A card of the accounts overview's card list: its id, the payload it carries, and how the list
 * tells whether two cards stand for the same thing and show the same (the list's diff asks them as a [DiffItem]).
 */
interface CardModel : DiffItem<CardModel> {
    fun getId(): Any?

    fun getPayload(): Any?

    fun isItemTheSame(other: CardModel): Boolean

    fun isContentTheSame(other: CardModel): Boolean

    override fun isSameItem(other: CardModel): Boolean = isItemTheSame(other)

    override fun isContentSame(other: CardModel): Boolean = isContentTheSame(other)
}
