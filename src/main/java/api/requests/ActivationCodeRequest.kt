/*
 * Builds the address for fetching one order's activation code. The order reference goes into the
 * path, and the full URL also carries the session as a query parameter.
 */
package api.requests

import app.mas.request.MasConfig
import se.sollenia.model.framework.HttpRequest

class ActivationCodeRequest(
    val session: String,
    val client: Int,
    val orderReference: String,
) : HttpRequest() {


    override fun path(): String = "ungids/orders/${orderReference}/activationCode"

    /**
     * Unlike path(), this adds the session query. For example, orderReference "A1" with session
     * "s" gives the base plus ungids/orders/A1/activationCode?session=s.
     */
    override fun url(): String = MasConfig.urlConfig.youthSebIdUrl + "ungids/orders/${orderReference}/activationCode?session=${session}"

    override fun hasBody(): Boolean {
        return false
    }


    override fun toString(): String {
        val sb = StringBuilder("{ ")
        sb.append("session: ").append(session)
            .append(", orderReference: ").append(orderReference)
            .append(", client: ").append(client)
        sb.append(" }")
        return sb.toString()
    }

}
