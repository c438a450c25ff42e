package cards

/**
 * A card of the accounts overview's card list: its id, the payload it carries, and how the list
 * tells whether two cards stand for the same thing and show the same.
 */
interface CardModel {
    fun getId(): Any?

    fun getPayload(): Any?

    fun isItemTheSame(other: CardModel): Boolean

    fun isContentTheSame(other: CardModel): Boolean
}
