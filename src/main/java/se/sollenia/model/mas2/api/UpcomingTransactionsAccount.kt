/*
 * Groups the credit transfers and temporary events of one account, identified by bban, and renders
 * them as text through a shared helper.
 */
package se.sollenia.model.mas2.api

import androidx.activity.result.StringAndViewHelpers
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UpcomingTransactionsAccount(
    val bban: String
) {
    /**
     * Both lists start empty. The JSON adapter replaces a list only when its key is present, so an
     * absent key leaves an empty list, never null.
     */
    var creditTransfers: MutableList<UpcomingTransaction> = ArrayList()
    var temporaryEvents: MutableList<TemporaryUpcomingTransaction> = ArrayList()
    override fun toString(): String {
        var result = "{ "
        result += "bban: " + bban + ", "
        result += "credit_transfers: "
        val builder = StringBuilder(result)
        // The builder continues from the bban prefix, and the second call closes the text.
        StringAndViewHelpers.appendTo(creditTransfers, builder, ", temporary_events: ")
        return StringAndViewHelpers.appendToAndBuild(temporaryEvents, builder, " }")
    }
}
