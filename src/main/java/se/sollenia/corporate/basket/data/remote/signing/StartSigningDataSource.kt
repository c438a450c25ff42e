/*
 * Contract for starting signing of a list of order ids, with a DataWrapper result.
 */
package se.sollenia.corporate.basket.data.remote.signing

import se.sollenia.corporate.basket.data.model.NetworkStartSigning
import se.sollenia.network.api.DataWrapper

interface StartSigningDataSource {
    suspend fun startSigning(orderIds: List<String>): DataWrapper<NetworkStartSigning>
}
