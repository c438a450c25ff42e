package repository

import app.model.SigningRequest
import se.sollenia.lib.domain.model.result.Result

/**
 * Starts the signing of a corporate payment basket; StartSigningRepository asks the network,
 * StartSigningStubRepository parses a fixed answer.
 */
interface CorporateComponent {
    suspend fun startSigning(orderIds: List<String>): Result<SigningRequest>
}
