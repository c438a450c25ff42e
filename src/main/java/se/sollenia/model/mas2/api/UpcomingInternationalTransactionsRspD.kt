package se.sollenia.model.mas2.api

import androidx.activity.result.c_2
import api.requests.UpcomingTransactionsBase
import com.squareup.moshi.JsonClass

/**
 * Declares no fields of its own; its JSON content is the inherited accounts list.
 */
@JsonClass(generateAdapter = true)
class UpcomingInternationalTransactionsRspD : UpcomingTransactionsBase() {
    override fun toString(): String {
        val builder = StringBuilder("{ accounts: ")
        return c_2.s(upcomingTransactionsAccounts, builder, " }")
    }
}
