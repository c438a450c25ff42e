package presentation

import se.sollenia.model.mas.adapter.account.MasExternalAccount
import se.sollenia.model.mas.adapter.account.SebAccount

/** The accounts a new provider group starts with (the accounts grouping): the external account alone. */
fun MasExternalAccount.getAccounts(): List<SebAccount> = listOf(this)
