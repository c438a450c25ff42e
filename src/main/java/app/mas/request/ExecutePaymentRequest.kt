/*
 * Wraps the Utfor11Bunt01 operation as an authenticated request whose JSON body is data. In this
 * class, retries and clientId are only stored and printed by toString.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.Utfor11Bunt01ReqD
import se.sollenia.model.mas.api.Utfor11Bunt01ReqDJsonAdapter

/**
 * retries is stored exactly as given; nothing here checks its range or changes it.
 */
class ExecutePaymentRequest(val data: Utfor11Bunt01ReqD, val retries: Int, val clientId: Int) : HttpRequest() {

    override fun requiresAuth() = true
    override val operationName: String get() = "Utfor11Bunt01"
    /**
     * The path is built from operationName, so the two change together.
     */
    override fun path() = MasConfig.pcBankUrl(operationName)

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        Utfor11Bunt01ReqDJsonAdapter(moshi).toJson(writer, data)
    }

    override fun toString() = "{ data: ${data.hashCode()}, retries: $retries, client: $clientId }"
}
