package se.sollenia.model.mas2

import java.math.BigDecimal
import kotlinx.parcelize.Parcelize
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas2.api.CashAccount

/**
 * An account of the newer backend, built from one cash account of the session answer for the
 * signed-in customer. The cash account's id names it in the account calls; its balances are the cash account's.
 */
@Parcelize
class Mas2Account(@JvmField val cashAccount: CashAccount, val customerId: String) : SebAccount() {
    override val accountId: String get() = cashAccount.id

    /** The account as the list gave it, under the name the history fetch reads it by. */
    val details: CashAccount get() = cashAccount

    override val accountNumber: String get() = cashAccount.id

    override val balance: BigDecimal get() = cashAccount.bookedBalance

    override val availableBalance: BigDecimal get() = cashAccount.availableBalance

    override val title: String get() = cashAccount.name
}
