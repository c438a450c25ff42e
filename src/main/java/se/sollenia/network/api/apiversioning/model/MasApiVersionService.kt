/*
 * Models the payload under d: service and result metadata plus a nested result whose apiVersions
 * maps string keys to string values, all optional with null defaults.
 */
package se.sollenia.network.api.apiversioning.model

import com.squareup.moshi.JsonClass
import se.sollenia.model.mas.api.ResultInfo
import se.sollenia.model.mas.api.ServiceInfo

@JsonClass(generateAdapter = true)
data class MasApiVersionService(
    val ServiceInfo: ServiceInfo? = null,
    val ResultInfo: ResultInfo? = null,
    val masApiVersionResult: MasApiVersionResult? = null
) {
    @JsonClass(generateAdapter = true)
    data class MasApiVersionResult(
        val apiVersions: Map<String, String>? = null
    )
}
