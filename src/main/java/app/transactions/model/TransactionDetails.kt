package app.transactions.model

/**
 * The details of one transaction: groups of items, each item holding rows of key-value entries,
 * and an optional title.
 */
data class TransactionDetails(
    val detailGroups: List<DetailGroup>,
    val meta: Meta?,
) {
    data class DetailGroup(val detailItems: List<DetailItem>)

    data class DetailItem(val content: List<ItemContent>)

    data class ItemContent(val keyValueRows: List<List<KeyValueRow>>)

    /** A header row has a null key. */
    data class KeyValueRow(val value: String?, val key: String?, val isBold: Boolean)

    data class Meta(val title: String?)
}
