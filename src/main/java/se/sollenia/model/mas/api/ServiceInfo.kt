package se.sollenia.model.mas.api

import com.squareup.moshi.Json

/**
 * What the backend tells about the service that answered, beside its result: the service's name
 * and the reference of the record it answered for.
 */
class ServiceInfo {
    @Json(name = "ServiceName") var serviceName: String? = null
    @Json(name = "Reference") var reference: String? = null
}
