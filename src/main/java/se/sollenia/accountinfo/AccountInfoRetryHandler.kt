package se.sollenia.accountinfo

/** The account info adapter's retry handler, which is its row listener too. */
typealias AccountInfoRetryHandler = AccountInfoAdapter.Listener
