/*
 * Helpers for account rows. One builds the badge labels from an account's payment aliases and its
 * currency. The other picks which amount a row shows.
 */
package se.sollenia.accounts.overview.p27.adapter

import android.content.Context
import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.ungdom.R
import java.math.BigDecimal

internal object AccountBadges {

    fun buildBadgeLabels(
        variant: TinkifiedAccount.Variant.Account,
        context: Context,
        envCurrency: String?,
    ): MutableList<String> = variant.account.aliases.map {
        // Each alias type maps to one label, and distinct() then drops repeats. Example: aliases
        // BG, SWISH, SWISH with currency EUR give the Bankgiro label, the Swish label, then "EUR".
        when(it.type) {
            P27Account.Alias.Type.BG -> context.getString(R.string.account_badge_bankgiro)
            P27Account.Alias.Type.SWISH -> context.getString(R.string.account_badge_swish)
        }
    }.distinct().toMutableList().apply {
        // A null currency or "SEK" adds no badge, so SEK accounts show only their alias badges.
        if (envCurrency != null && envCurrency != "SEK") add(envCurrency)
    }

    fun selectDisplayAmount(
        shouldShowAvailableAmount: Boolean,
        variant: TinkifiedAccount.Variant
    ): BigDecimal? =
        when(variant) {
           is TinkifiedAccount.Variant.Account -> if (shouldShowAvailableAmount)
               // Only plain accounts follow the flag, while savings variants always use
               // amount(true).
               variant.account.availableBalance else variant.account.bookedBalance
           is TinkifiedAccount.Variant.Savings -> variant.account.amount(true)
        }

}
