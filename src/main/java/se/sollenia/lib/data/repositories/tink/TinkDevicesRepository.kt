/*
 * Every network call runs on the injected dispatcher and goes through resultOf. The session flow
 * is the state shared across calls. A successful authorizeDevice stores the device, and both close
 * and a deleteDevice of that same id reset it to null.
 */
package se.sollenia.lib.data.repositories.tink

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.TinkDevice
import se.sollenia.network.api.tink.TinkDataSource
import se.sollenia.network.api.tink.model.NetworkTinkDevices

/**
 * The graph's TinkSessionRepository (NotificationComponent): the phones registered with the
 * aggregator, and this phone's registration; observeSession holds the last registered device.
 */
internal class TinkDevicesRepository(private val network: TinkDataSource, private val dispatcher: CoroutineDispatcher) : TinkSessionRepository {
    private val session = MutableStateFlow<TinkDevice?>(null)

    /**
     * Emits Loading first, then the outcome; flowOn moves the network call onto the dispatcher
     * while the collector stays on its own context.
     */
    override fun getDevicesFlow(): Flow<Result<List<TinkDevice>>> = flow {
        emit(Result.Loading())
        emit(
            resultOf { network.getDevices().devices.map { TinkDevice(it.appVersion, it.creationTime, it.timezone, it.deviceId, it.pushToken, it.name, it.type, it.activationTime, it.userAgent) } },
        )
    }.flowOn(dispatcher)

    override suspend fun authorizeDevice(tinkDevice: TinkDevice): Result<Unit> = withContext(dispatcher) {
        resultOf {
            // The nine fields go back in the same order getDevicesFlow reads them.
            with(tinkDevice) { network.updateDevice(NetworkTinkDevices.Device(appVersion, creationTime, timezone, deviceId, pushToken, name, type, activationTime, userAgent)) }
            // Set only after updateDevice returns, so an update that throws leaves the previous
            // session in place.
            session.value = tinkDevice
        }
    }

    override fun observeSession(): StateFlow<TinkDevice?> = session

    override fun close() {
        session.value = null
    }

    /** DELETE on the device resource that [authorizeDevice] puts (TinkNetwork.updateDevice's url), through the standing deleteResource. */
    override suspend fun deleteDevice(deviceId: String): Result<Unit> = withContext(dispatcher) {
        resultOf {
            network.deleteResource("user/devices/$deviceId")
            // Deleting another phone's device, say id b while the session holds a, keeps the
            // session.
            if (session.value?.deviceId == deviceId) session.value = null
        }
    }

    override suspend fun submitSessionCode(code: String): Result<Unit> = withContext(dispatcher) {
        resultOf { network.submitSessionCode(code) }
    }
}
