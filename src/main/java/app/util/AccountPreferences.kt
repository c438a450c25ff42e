package app.util

import accountmodel.Account
import se.sollenia.core.app.util.CardAccount
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.model.mas.adapter.account.MasCreditCardAccount
import se.sollenia.model.mas.adapter.account.SebAccount

/** Applies the user's account list settings to accounts. */
object AccountPreferences {

    /** The entry of [account]: its ledger balance when the setting hides the available amount ("0"), else the available amount. */
    @JvmStatic
    fun toAccountEntry(account: SebAccount, preferences: SebPreferences): AccountEntry =
        AccountEntry(account, account.getBalanceWithInjections(preferences.isDisplayBalanceHidden()))

    /** The card account of a credit card; its amounts are the card's own, whatever the setting. */
    @JvmStatic
    fun createAccount(account: MasCreditCardAccount, preferences: SebPreferences): Account = CardAccount(account)
}
