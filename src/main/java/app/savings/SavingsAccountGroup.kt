/*
 * Wraps a list of SebAccount objects as one savings group.
 */
package app.savings

import se.sollenia.model.mas.adapter.account.SebAccount

data class SavingsAccountGroup(val accounts: List<SebAccount>)
