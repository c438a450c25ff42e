/*
 * Two extension functions branch on the subtype of an account: one decides whether it counts as
 * transferable between own accounts, the other picks its name.
 */
package app.accounts.mapping

import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.model.accounts.transferable
import se.sollenia.model.mas.adapter.model.AccountCategory

/**
 * Internal accounts defer to their details' transferable flag; cards and any other subtype return
 * false.
 */
fun TinkifiedAccount.isOwnAccountTransferable(): Boolean {
    return when (this) {
        is TinkifiedAccount.Aggregated -> when (sebAccountData.category()) {
            // Aggregated accounts are transferable only in these two categories, and then only
            // when not hidden.
            AccountCategory.accountsAndCreditCards,
            AccountCategory.savings -> !sebAccountData.isHidden

            else -> false
        }

        is TinkifiedAccount.Internal.Account -> details.transferable

        else -> false
    }
}

/**
 * With no else branch, every subtype must be one of these three or compilation fails.
 */
fun TinkifiedAccount.getAccountName(): String {
    return when (this) {
        is TinkifiedAccount.Aggregated -> sebAccountData.title
        is TinkifiedAccount.Internal.Account -> details.name
        is TinkifiedAccount.Internal.Card -> card.productName
    }
}
