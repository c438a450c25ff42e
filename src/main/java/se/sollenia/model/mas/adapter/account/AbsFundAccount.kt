/*
 * Base for fund accounts: the id is empty, the type is "fund-account", isMas2 is false, and
 * subclasses supply a nullable fund market value.
 */
package se.sollenia.model.mas.adapter.account

import java.math.BigDecimal

abstract class AbsFundAccount : SebAccount() {

    override val accountId: String get() {
        return ""
    }

    override val accountType: String get() {
        return "fund-account"
    }

    override val isMas2: Boolean get() {
        return false
    }

    abstract val fundMarketValue: BigDecimal?
}
