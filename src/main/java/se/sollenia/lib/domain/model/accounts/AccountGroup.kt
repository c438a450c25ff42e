package se.sollenia.lib.domain.model.accounts

/** The accounts the overview shows under one heading, in their order. */
data class AccountGroup(val accounts: List<TinkifiedAccount>)
