/*
 * Request that posts an OrderYouthSebIdReqD as JSON, for a given session, to the youthSebIdUrl
 * host.
 */
package api.requests

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.mas.request.MasConfig
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas2.api.OrderYouthSebIdReqD
import se.sollenia.model.mas2.api.OrderYouthSebIdReqDJsonAdapter

class OrderYouthIdRequest (
    val session: String,
    val data: OrderYouthSebIdReqD,
    val client: Int,
): HttpRequest() {
    /**
     * path() comes from the static AccountUrls.ordersPath, while url() uses the instance method
     * ordersEndpoint. So url() is not youthSebIdUrl plus path() as it is in the other requests,
     * and changing one does not change the other.
     */
    override fun path(): String = AccountUrls.ordersPath(session, data)
    // the url carries the session as a query parameter, the path does not
    override fun url(): String = MasConfig.urlConfig.youthSebIdUrl + AccountUrls.getInstance().ordersEndpoint(session, data)
    override fun hasBody(): Boolean = true

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        val adapter = OrderYouthSebIdReqDJsonAdapter(moshi);
        adapter.toJson(writer,data)
    }

    override fun toString(): String = "{ session: $session, data: ${data.hashCode()}, client: $client }"
}
