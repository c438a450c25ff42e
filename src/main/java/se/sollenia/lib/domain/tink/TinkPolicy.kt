package se.sollenia.lib.domain.tink

import kotlinx.coroutines.flow.Flow
import se.sollenia.lib.data.repositories.tink.TinkSessionRepository
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.TinkDevice

/**
 * The phones the user has registered with the aggregator, which the notification settings and the
 * push setup read to see whether this phone gets its notifications.
 */
class TinkPolicy(val tinkRepository: TinkSessionRepository) {

    fun getDevices(): Flow<Result<List<TinkDevice>>> = tinkRepository.getDevicesFlow()
}
