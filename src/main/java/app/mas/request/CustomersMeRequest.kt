package app.mas.request

import api.requests.AccountUrls
import se.sollenia.model.framework.HttpRequest

/**
 * Has no body. name() is the path itself, and url() puts it under MasConfig.urlConfig.baseUrl.
 */
class CustomersMeRequest : HttpRequest() {
    override val operationName: String get() = AccountUrls.getInstance().customersMe()
    override fun path(): String = AccountUrls.getInstance().customersMe()
    override fun url(): String = "${MasConfig.urlConfig.baseUrl}/${AccountUrls.getInstance().customersMe()}"
    override fun hasBody(): Boolean = false
    override fun toString(): String {
        return ""
    }
}
