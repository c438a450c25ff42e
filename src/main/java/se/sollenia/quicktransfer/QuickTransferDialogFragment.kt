package se.sollenia.quicktransfer

/** The quick transfer dialog over the MAS accounts, under the name the savings overview's actions open it by. */
typealias QuickTransferDialogFragment = QuickTransferFragment
