/*
 * Builds the call that lists payment files waiting for attest. It always sends a body, and its
 * address comes from the operation name through MasConfig. client is not part of the call and
 * shows only in toString.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.Lista11Filervantarpaattestftg01ReqD

/**
 * Request for "Lista11Filervantarpaattestftg01". The URL path is taken from operationName.
 */
class Lista11Filervantarpaattestftg01Request(
    val data: Lista11Filervantarpaattestftg01ReqD,
    val client: Int
) : HttpRequest() {

    override fun hasBody(): Boolean {
        return true
    }

    /**
     * With a serviceUrl of S, this gives "SPC_BankLista11Filervantarpaattestftg01.asmx/Execute".
     */
    override fun url(): String =
         MasConfig.pcBankUrl(operationName)

    override val operationName: String
        get() = "Lista11Filervantarpaattestftg01"

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        // The adapter is looked up through the given Moshi instance by class, rather than built
        // directly as the other requests do.
        moshi.adapter(Lista11Filervantarpaattestftg01ReqD::class.java).toJson(writer, data)
    }

    override fun toString() =
        "{ data: ${data.hashCode()}, client: $client }"

}
