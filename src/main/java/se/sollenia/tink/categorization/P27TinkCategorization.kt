/*
 * Carries the parcelable launch parameters: the transaction and account ids, the shared element's
 * position and radius, and a flag for animating the exit.
 */
package se.sollenia.tink.categorization

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import se.sollenia.lib.domain.model.accounts.AccountTransaction
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount

object P27TinkCategorization {
    /**
     * Parcelize generates the Parcelable code, so every property type must itself be parcelable.
     */
    @Parcelize
    data class Parameters(
        val transactionId: AccountTransaction.Id,
        val tinkifiedAccountId: TinkifiedAccount.Id,
        val sharedElementX: Int,
        val sharedElementY: Int,
        val sharedElementRadius: Int,
        val animateExitOnChange: Boolean,
    ) : Parcelable
}
