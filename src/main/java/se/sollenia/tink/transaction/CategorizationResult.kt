/*
 * Categorization outcomes, each carrying a random Long id taken from the upper 64 bits of a fresh
 * UUID.
 */
package se.sollenia.tink.transaction

import java.util.UUID

internal sealed class CategorizationResult {
    val id: Long = UUID.randomUUID().mostSignificantBits

    data class CategorizationSuccess(val logMessage: String) : CategorizationResult()

    object CategorizationPending : CategorizationResult()
}
