package se.sollenia.model.mas.adapter.account

import java.math.BigDecimal

abstract class AbsFundAccount : SebAccount() {

    /**
     * Every fund account returns the same empty id.
     */
    override fun getAccountId(): String {
        return ""
    }

    override fun getAccountType(): String {
        return "fund-account"
    }

    override fun isMas2(): Boolean {
        return false
    }

    abstract fun getFundMarketValue(): BigDecimal
}
