package app.util

import java.math.BigDecimal
import se.sollenia.model.mas.adapter.account.SebAccount

/**
 * An account as the user's list settings show it: [amount] is its balance or its available amount
 * (see [AccountPreferences.toAccountEntry]).
 */
open class AccountEntry(val account: SebAccount, val amount: BigDecimal?) {
    /** The account's own id. */
    val id: String get() = account.accountId
    val sebAccount: SebAccount get() = account

    /** The amount under the older overview presenter's name. */
    fun availableBalance(): BigDecimal? = amount
}
