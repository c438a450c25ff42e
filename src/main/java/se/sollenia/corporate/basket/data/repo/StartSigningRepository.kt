/*
 * Starts signing for the given orders through the data source and maps the wrapped network answer
 * to a domain SigningRequest result.
 */
package se.sollenia.corporate.basket.data.repo

import app.model.SigningRequest
import repository.CorporateComponent
import se.sollenia.corporate.basket.data.remote.signing.StartSigningDataSource
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.network.api.toDomain
import app.signing.toModel
import logging.TimberLogger
import kotlin.coroutines.cancellation.CancellationException

class StartSigningRepository(
    private val remoteDataSource: StartSigningDataSource
): CorporateComponent {
    override suspend fun startSigning(orderIds: List<String>): Result<SigningRequest> {
        return try {
            remoteDataSource.startSigning(orderIds).toDomain {
                it.toModel()
            }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            TimberLogger.e(ex)
            Result.Error(exception = ex)
        }
    }

}
