package api.requests

import app.mas.request.MasConfig
import se.sollenia.model.framework.HttpRequest

/** Asks the card service for the card [cardId]'s commands, or its product information in [lang] when that is given. */
class CardServicesRequest(private val cardId: String, private val lang: String?) : HttpRequest() {
    override fun path(): String = if (lang == null) "cards/$cardId/commands" else "cards/$cardId/productinformation/$lang"
    override fun url(): String = MasConfig.urlConfig.sebKortServiceUrl + path()
    override fun hasBody(): Boolean = false
}
