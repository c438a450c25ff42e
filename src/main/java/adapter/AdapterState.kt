package adapter

/**
 * A row of a [delegates.CardPartAdapter]: its id, the group it belongs to and the key that joins
 * neighbouring rows into one card. Rows with equal non-null keys next to each other share a card.
 */
interface AdapterState {

    val id: Number

    val group: String?
        get() = null

    val key: Any?
        get() = group

    /** The key of rows that stand in the screen's default card. */
    object Default
}
