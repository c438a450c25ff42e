package accountmodel

import java.math.BigDecimal
import se.sollenia.model.mas.adapter.account.SebAccount

/** A currency account of the overview, with the badges its row shows. */
data class CurrencyAccount(
    override val id: String,
    override val number: String?,
    override val name: String?,
    override val balance: BigDecimal,
    val badges: List<String>,
    override val sebAccount: SebAccount
) : Account
