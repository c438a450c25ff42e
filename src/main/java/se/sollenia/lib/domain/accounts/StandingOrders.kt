package se.sollenia.lib.domain.accounts

/** An account's standing orders. Nothing builds it yet, and no caller asks it for anything. */
class StandingOrders
