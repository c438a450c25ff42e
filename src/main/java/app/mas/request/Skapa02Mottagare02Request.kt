package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.Skapa02Mottagare02ReqD
import se.sollenia.model.mas.api.Skapa02Mottagare02ReqDJsonAdapter

/**
 * Extends HttpRequest
 */
class Skapa02Mottagare02Request(
    val data: Skapa02Mottagare02ReqD,
    val client: Int,
) : HttpRequest() {

    /**
     * Recomputed on each read; the run block just yields the literal. It must stay equal to the
     * name passed to pcBankUrl below.
     */
    override val operationName: String get() = MasConfig.customerType.run { "Skapa02Mottagare02" }

    /**
     * The URL is derived from the operation name by MasConfig.pcBankUrl.
     */
    override fun url(): String = MasConfig.customerType.run { MasConfig.pcBankUrl("Skapa02Mottagare02") }

    override fun requiresAuth(): Boolean = true

    /**
     * Serialises data as the entire request body through its generated Moshi adapter.
     */
    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        Skapa02Mottagare02ReqDJsonAdapter(moshi).toJson(writer, data)
    }

    /**
     * data is shown only by hash code, so its fields are not printed.
     */
    override fun toString(): String = "{ data: ${data.hashCode()}, client: ${client} }"
}
