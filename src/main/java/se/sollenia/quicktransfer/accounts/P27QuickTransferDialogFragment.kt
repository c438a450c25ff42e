package se.sollenia.quicktransfer.accounts

/** The P27 quick transfer dialog under the name the savings overview's actions open it by. */
internal typealias P27QuickTransferDialogFragment = QuickTransferFragment
