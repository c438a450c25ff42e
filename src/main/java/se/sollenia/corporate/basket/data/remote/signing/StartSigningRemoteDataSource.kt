package se.sollenia.corporate.basket.data.remote.signing

import se.sollenia.corporate.basket.data.model.NetworkStartSigning
import se.sollenia.corporate.basket.data.model.StartSigningBody
import se.sollenia.network.api.DataWrapper
import se.sollenia.network.api.SebNetworkException

class StartSigningRemoteDataSource(
    private val api: StartSigningApi
): StartSigningDataSource {
    override suspend fun startSigning(orderIds: List<String>): DataWrapper<NetworkStartSigning> {
        // unwrapAndHandleJsonExceptionWithPartialSuccess turns the Retrofit Response into a DataWrapper, so callers never handle a
        // raw Response. The ids are sent unchanged.
        return SebNetworkException.unwrapAndHandleJsonExceptionWithPartialSuccess {
            api.startSigning(
                StartSigningBody(
                    orderIds = orderIds
                )
            )
        }
    }
}
