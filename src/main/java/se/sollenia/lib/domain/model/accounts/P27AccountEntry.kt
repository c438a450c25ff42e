package se.sollenia.lib.domain.model.accounts

/** One account as the payment and transfer pickers list it. */
data class P27AccountEntry(@JvmField val account: P27Account)
