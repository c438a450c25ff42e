package se.sollenia.lib.domain.accounts

/** The holders of an account. Nothing builds it yet, and no caller asks it for anything. */
class AccountHolders
