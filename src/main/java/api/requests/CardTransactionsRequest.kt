package api.requests

import app.mas.request.MasConfig
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest

/**
 * Asks for a card account's transactions: the PC_BANK operation [operationName] (the unbilled ones,
 * Lista11Ofakt_korttran03, or the last invoice's, Lista11Fakt_korttran02) selecting the card
 * account [billUnit] (BILLUNITHDL).
 */
class CardTransactionsRequest(override val operationName: String, private val billUnit: Long) : HttpRequest() {
    override fun url(): String = MasConfig.pcBankUrl(operationName)
    override fun hasBody(): Boolean = true
    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        writer.beginObject().name("request").beginObject().name("Select").beginArray()
            .beginObject().name("VariableName").value("BILLUNITHDL").name("Condition").value("EQ").name("VariableValue").value("$billUnit").endObject()
            .endArray().endObject().endObject()
    }
}
