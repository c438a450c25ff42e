package se.sollenia.lib.domain.model.savings

import java.math.BigDecimal
import kotlinx.parcelize.Parcelize
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.api.tink.TinkAccount

/**
 * A deposit (savings) account as the aggregator lists it: its account data (also its tinkAccount,
 * which the savings overview opens in the P27 account details) gives its id, number and balance.
 */
@Parcelize
class DepositAccount(private val details: TinkAccount) : SebAccount() {
    init {
        tinkAccount = details
    }

    override val accountId: String get() = details.id
    override val accountNumber: String get() = details.accountNumber
    override val balance: BigDecimal get() = details.balance
}
