package se.sollenia.lib.domain.model.accounts

/**
 * The details of one account as the account info screen lists them: titled groups of items. An
 * item shows a value, a list of values, an action the user can take on the account, or a link.
 */
data class AccountInformation(
    val retrievedDateTime: String?,
    val resourceId: String,
    val groups: List<Group>,
) {
    data class Group(val title: String?, val items: List<Item>)

    sealed class Item {
        abstract val title: String

        fun label(): String = title

        /** An item whose row hands a payload (the link it opens) to the row's action. */
        interface Actionable {
            val payload: String
        }

        data class KeyValueItem(override val title: String, val value: String?) : Item()

        data class KeyValueListItem(override val title: String, val values: List<String>) : Item()

        /** An action on the account; subtitle is the value the row shows (the name, for a rename). */
        data class ActionItem(override val title: String, val subtitle: String?, val action: Action) : Item()

        data class LinkItem(override val title: String, val value: String?, val link: String) : Item(), Actionable {
            override val payload: String get() = link
        }

        enum class Action { ChangeAccountName }
    }
}
