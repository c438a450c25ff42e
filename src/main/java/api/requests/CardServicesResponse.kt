/*
 * Turns the card service's JSON body into model objects by reading it as a plain map tree.
 * Commands and product information are filled independently, so either, both or neither may be
 * set, and a missing key or one of another JSON shape leaves its property null.
 */
package api.requests

import app.mas.response.ErrorResponse
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import se.sollenia.model.mas.adapter.account.CardCommandType
import se.sollenia.model.mas.adapter.account.CardProductType
import se.sollenia.model.mas.adapter.model.CardCommand
import se.sollenia.model.mas.adapter.model.CardProductComponent
import se.sollenia.model.mas.api.CardProductInformation

/**
 * Answer of [CardServicesRequest]: {"commands": [{"type", "actionCode", "link"}]} or
 * {"productInformation": {"weblinkService", "productComponents": [{"type", "loungeAccessSolution", "weblinkOpenPages",
 * "weblinkService"}]}}. A command or component type the app doesn't know is Unknown.
 */
open class CardServicesResponse : ErrorResponse() {
    var commands: List<CardCommand>? = null
    var productInformation: CardProductInformation? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        // A body that is not a JSON object returns early and leaves both properties null.
        val body = reader.readJsonValue() as? Map<*, *> ?: return
        // Entries that are not objects are dropped, and a type must equal an enum name exactly,
        // case included.
        commands = (body["commands"] as? List<*>)?.filterIsInstance<Map<*, *>>()?.map { command ->
            CardCommand(CardCommandType.values().firstOrNull { it.name == command["type"] } ?: CardCommandType.Unknown,
                command["actionCode"].toString(), command["link"].toString())
        }
        // Components are appended to the list the new CardProductInformation already holds;
        // without a productComponents array that list is left as constructed.
        productInformation = (body["productInformation"] as? Map<*, *>)?.let { info -> CardProductInformation(info["weblinkService"] as? String).apply {
            (info["productComponents"] as? List<*>)?.filterIsInstance<Map<*, *>>()?.mapTo(productComponents) {
                CardProductComponent(CardProductType.values().firstOrNull { type -> type.name == it["type"] } ?: CardProductType.Unknown,
                    it["loungeAccessSolution"] as? String, it["weblinkOpenPages"] as? String, it["weblinkService"] as? String)
            }
        } }
    }
}
