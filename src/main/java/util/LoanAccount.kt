package util

import java.math.BigDecimal
import se.sollenia.model.mas.adapter.account.SebAccount

/** One of the bank's own loans as the loans list shows it: its id, name and debt, and the account it stands for. */
data class LoanAccount(val id: String, val name: String?, val balance: BigDecimal?, val account: SebAccount)
