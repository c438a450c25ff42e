/*
 * Builds the call that saves a task's new state in the bunt. It always sends a body, written by
 * the generated adapter, and its address comes from the operation name through MasConfig. client
 * shows only in toString.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.UpdateTaskReqData
import se.sollenia.model.mas.api.UpdateTaskReqDataJsonAdapter

/**
 * Request for "Uppdatera01Bunt03". The URL path is taken from operationName.
 */
class UpdateTaskRequest(
    val data: UpdateTaskReqData,
    val client: Int
) : HttpRequest() {

    override fun hasBody(): Boolean {
        return true
    }

    /**
     * With a serviceUrl of S, this gives "SPC_BankUppdatera01Bunt03.asmx/Execute".
     */
    override fun url(): String =
         MasConfig.pcBankUrl(operationName)

    override val operationName: String
        get() = "Uppdatera01Bunt03"

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        UpdateTaskReqDataJsonAdapter(moshi).toJson(writer, data)
    }

    /**
     * Data appears only as a hash code.
     */
    override fun toString() =
        "{ data: ${data.hashCode()}, client: $client }"

}
