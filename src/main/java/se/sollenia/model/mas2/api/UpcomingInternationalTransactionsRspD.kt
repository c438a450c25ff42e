/*
 * Response model that adds only a text form to its base class, handing the inherited accounts list
 * to a helper between "{ accounts: " and " }".
 */
package se.sollenia.model.mas2.api

import androidx.activity.result.StringAndViewHelpers
import api.requests.UpcomingTransactionsBase
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UpcomingInternationalTransactionsRspD : UpcomingTransactionsBase() {
    override fun toString(): String {
        val builder = StringBuilder("{ accounts: ")
        // The accounts property is not declared here, so it comes from UpcomingTransactionsBase.
        return StringAndViewHelpers.appendToAndBuild(upcomingTransactionsAccounts, builder, " }")
    }
}
