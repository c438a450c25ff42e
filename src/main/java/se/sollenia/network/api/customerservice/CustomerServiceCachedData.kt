package se.sollenia.network.api.customerservice

/**
 * What the customer service screens keep between visits, cleared when the language changes: the
 * guide categories, and the account, messages and contacts last shown.
 */
class CustomerServiceCachedData(
    var categories: List<Category>?,
) {
    var cachedAccount: Any? = null
    val cachedMessages: MutableList<Any> = mutableListOf()
    val cachedContacts: MutableList<Any> = mutableListOf()
}
