/*
 * Maps the fund id, fund name and balance2 that subclasses supply onto the account id, account
 * number and balance, and fixes number as empty.
 */
package se.sollenia.model.mas.adapter.account

import java.math.BigDecimal

abstract class MasSavingsAccount : SebAccount() {
    abstract val fundName: String
    abstract val fundId: String
    abstract val balance2: BigDecimal

    final override val number: String
        get() = ""
    final override val accountId: String
        get() = fundId
    final override val accountNumber: String
        get() = fundName
    final override val balance: BigDecimal
        get() = balance2
}
