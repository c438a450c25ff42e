package se.sollenia.lib.domain.tink

import se.sollenia.lib.data.repositories.tink.TinkSessionRepository
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.TinkDevice

/**
 * Registers this phone with the aggregator, so that its push notifications reach it.
 */
class TinkSession(private val repository: TinkSessionRepository) {

    suspend fun update(device: TinkDevice): Result<Unit> = repository.authorizeDevice(device)

    suspend operator fun invoke(device: TinkDevice): Result<Unit> = update(device)
}

/** The same use case under the name the push notification one-liner's setup screen gives it. */
typealias UpdateTinkDeviceUseCase = TinkSession
