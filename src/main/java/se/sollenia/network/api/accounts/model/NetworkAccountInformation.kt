package se.sollenia.network.api.accounts.model

/**
 * The accounts service's details of one account: titled groups of items, each a key with one
 * value, a key with a list of values, a key with an action the user can take, or a key with a link.
 */
data class NetworkAccountInformation(
    val retrievedDateTime: String?,
    val resourceId: String,
    val groups: List<Group>,
) {
    data class Group(
        val title: String?,
        val items: List<Item>,
    )

    data class Item(
        val type: ItemType,
        val title: String,
        val value: String?,
        val values: List<String>?,
        val action: String?,
        val link: String?,
    )

    enum class ItemType { KeyValue, KeyValueList, ActionableKeyValue, LinkKeyValue }
}
