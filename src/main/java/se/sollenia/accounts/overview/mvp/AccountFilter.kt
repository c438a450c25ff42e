package se.sollenia.accounts.overview.mvp

import se.sollenia.core.app.util.CashAccount

/**
 * What the older overview's account list shows around its accounts: the selected and expanded
 * cash account, a quick transfer's two accounts, whether the selection is expanded, and the
 * accounts whose balances are highlighted.
 */
data class AccountFilter(
    val selectedAccount: CashAccount? = null,
    val expandedAccount: CashAccount? = null,
    val fromAccount: CashAccount? = null,
    val toAccount: CashAccount? = null,
    val isExpanded: Boolean = false,
    val highlightAccountBalanceIds: MutableSet<String> = mutableSetOf(),
)
