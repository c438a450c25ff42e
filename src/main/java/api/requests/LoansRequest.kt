package api.requests

import app.mas.request.MasConfig
import se.sollenia.model.framework.HttpRequest

/** Asks the mas2 endpoint for the session customer's own loans. */
class LoansRequest : HttpRequest() {
    override fun path(): String = "loans/v1/loans"
    override fun url(): String = MasConfig.urlConfig.apiServiceUrl + path()
    override fun hasBody(): Boolean = false
}
