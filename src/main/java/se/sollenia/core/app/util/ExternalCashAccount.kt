package se.sollenia.core.app.util

import accountmodel.Account
import java.math.BigDecimal
import se.sollenia.model.mas.adapter.account.SebAccount

/** An account held at another bank, shown in the overview under its provider. */
data class ExternalCashAccount(
    override val id: String,
    override val number: String?,
    override val name: String?,
    override val balance: BigDecimal,
    override val sebAccount: SebAccount
) : Account
