package api.requests

import app.mas.response.ErrorResponse
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import se.sollenia.model.mas.adapter.account.CardCommandType
import se.sollenia.model.mas.adapter.model.CardCommand
import se.sollenia.model.mas.api.CardProductInformation

/**
 * Answer of [CardServicesRequest]: {"commands": [{"type", "actionCode", "link"}]} or
 * {"productInformation": {"weblinkService"}}. A command type the app doesn't know is Unknown.
 */
open class CardServicesResponse : ErrorResponse() {
    var commands: List<CardCommand>? = null
    var productInformation: CardProductInformation? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        val body = reader.readJsonValue() as? Map<*, *> ?: return
        commands = (body["commands"] as? List<*>)?.filterIsInstance<Map<*, *>>()?.map { command ->
            CardCommand(CardCommandType.values().firstOrNull { it.name == command["type"] } ?: CardCommandType.Unknown,
                command["actionCode"].toString(), command["link"].toString())
        }
        productInformation = (body["productInformation"] as? Map<*, *>)?.let { CardProductInformation(it["weblinkService"] as? String) }
    }
}
