package se.sollenia.lib.domain.tink

import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.TinkCredential
import se.sollenia.network.api.tink.TinkDataSource
import util.ContextUtils

/**
 * Answers the bank's question during a connection: the fields (here which accounts to read, each
 * id to "true" or "false") go to the aggregator for the credential.
 */
internal open class AddSupplementalInfo(
    private val network: TinkDataSource,
) {
    suspend operator fun invoke(credential: TinkCredential, fields: Map<String, String>): Result<Unit> =
        try {
            network.addSupplementalInfo(credential.id, fields)
            Result.Success(Unit)
        } catch (e: Exception) {
            ContextUtils.rethrowIfCancellation(e)
            Result.Error(e)
        }
}
