package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass

/**
 * Answer of the cash accounts call: the customer's cash accounts, each named by its id.
 */
@JsonClass(generateAdapter = true)
class CashAccountsData(val accounts: List<CashAccount>) {
    override fun toString(): String = "{ accounts: ${accounts.size} }"
}
