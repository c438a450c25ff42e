package se.sollenia.network.api.tink.model

/** A category of the aggregator by its dotted code ("expenses:food.groceries"). */
data class NetworkTinkCategory(val id: String, val code: String)
