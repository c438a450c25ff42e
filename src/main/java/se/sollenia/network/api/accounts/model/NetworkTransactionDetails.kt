package se.sollenia.network.api.accounts.model

/**
 * The details of one transaction as the accounts service sends them: groups of items, each a
 * header ("SimpleHeader"), one key and value ("KeyValue") or rows of them ("GroupedKeyValues").
 */
data class NetworkTransactionDetails(
    val details: List<Group>,
    val meta: Meta?,
) {
    data class Group(val items: List<Item>)

    data class Item(
        val type: String,
        val key: String?,
        val value: String?,
        val isBold: Boolean?,
        val groups: List<KeyValues>?,
    )

    data class KeyValues(val keyValues: List<KeyValue>)

    data class KeyValue(val key: String?, val value: String?, val isBold: Boolean?)

    data class Meta(val title: String?)
}
