package se.sollenia.lib.domain.tink

import se.sollenia.lib.data.repositories.tink.TinkSessionRepository
import se.sollenia.lib.domain.model.result.Result

/** Takes this phone off the aggregator's registered phones, so its push notifications stop (the notification settings' off switch). */
class TinkKeyStore(private val repository: TinkSessionRepository) {

    suspend fun deleteTinkDevice(deviceToken: String): Result<Unit> = repository.deleteDevice(deviceToken)
}
