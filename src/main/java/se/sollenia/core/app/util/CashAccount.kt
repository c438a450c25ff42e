package se.sollenia.core.app.util

import accountmodel.Account
import java.math.BigDecimal
import se.sollenia.model.mas.adapter.account.SebAccount

/**
 * An account that money can be moved from or to in a quick transfer, with what the overview shows
 * of it: its number and name, the balance and badges, and the account it stands for.
 */
interface CashAccount : Account {
    override val id: String
    val accountNumber: String?
    val accountName: String?
    override val number: String? get() = accountNumber
    override val name: String? get() = accountName
    override val balance: BigDecimal
    val badges: List<String>
    override val sebAccount: SebAccount

    /** What a picker shows of the account: its name and number. */
    fun displayInfo(): String = listOfNotNull(accountName, accountNumber).joinToString(" ")
}
