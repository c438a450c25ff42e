package se.sollenia.quicktransfer.accounts

/**
 * The quick transfer dialog under the name the P27 accounts overview's listener opens it: it sets
 * the same FROM_ACCOUNT/TO_ACCOUNT/AMOUNT/INIT_METHOD arguments and TransferListener as the old
 * overview's listener gives [se.sollenia.quicktransfer.QuickTransferFragment].
 */
typealias QuickTransferDialogFragment = se.sollenia.quicktransfer.QuickTransferFragment
