/*
 * A status query with no body for one order, with the order reference placed in the path.
 */
package api.requests

import app.mas.request.MasConfig
import se.sollenia.model.framework.HttpRequest

class OrderStatusRequest(
    val orderReference: String,
    val client: Int,
) : HttpRequest() {


    override fun path(): String = "ungids/orders/${orderReference}/status"

    /**
     * No session parameter is added here. The URL is youthSebIdUrl followed by exactly the text of
     * path().
     */
    override fun url(): String = MasConfig.urlConfig.youthSebIdUrl + "ungids/orders/${orderReference}/status"

    override fun hasBody(): Boolean {
        return false
    }


    override fun toString(): String {
        val sb = StringBuilder("{ ")
        sb.append("orderReference: ").append(orderReference)
            .append(", client: ").append(client)
        sb.append(" }")
        return sb.toString()
    }

}
