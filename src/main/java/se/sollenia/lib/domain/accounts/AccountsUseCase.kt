package se.sollenia.lib.domain.accounts

/** The accounts use case the P27 transaction details read. Nothing builds it yet, and no caller asks it for anything. */
class AccountsUseCase
