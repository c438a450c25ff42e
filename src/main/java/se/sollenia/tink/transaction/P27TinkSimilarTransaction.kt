/*
 * Groups an account, a transaction, its category and its similar transactions into one Parcelable
 * value that can be passed in an Android Bundle.
 */
package se.sollenia.tink.transaction

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.model.tink.TinkCategory
import se.sollenia.lib.domain.model.tink.TinkTransaction

class P27TinkSimilarTransaction {

    @Parcelize
    data class Parameters(
        val account: TinkifiedAccount.Id,
        val transaction: TinkTransaction,
        val category: TinkCategory,
        val similarTransactions: List<TinkTransaction>
    ) : Parcelable
}
