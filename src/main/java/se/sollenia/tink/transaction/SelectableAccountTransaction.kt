/*
 * Pairs a transaction with whether its checkbox is currently ticked in the list.
 */
package se.sollenia.tink.transaction

import se.sollenia.lib.domain.model.tink.TinkTransaction

internal data class SelectableAccountTransaction(
    val transaction: TinkTransaction,
    val selected: Boolean,
)
