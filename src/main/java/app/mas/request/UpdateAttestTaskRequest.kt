/*
 * Writes UpdateAttestTaskReqData as a JSON body and sends it to the MasConfig.pcBankUrl address
 * for Uppdatera02Bunt03. The operation name differs from the class name, and only the operation
 * name reaches the URL helper.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.api.UpdateAttestTaskReqData
import se.sollenia.model.mas.api.UpdateAttestTaskReqDataJsonAdapter

class UpdateAttestTaskRequest(
    val data: UpdateAttestTaskReqData,
    val client: Int
) : HttpRequest() {

    override fun hasBody(): Boolean {
        return true
    }

    override fun url(): String =
         MasConfig.pcBankUrl(operationName)

    override val operationName: String
        get() = "Uppdatera02Bunt03"

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        UpdateAttestTaskReqDataJsonAdapter(moshi).toJson(writer, data)
    }

    /**
     * Only a hash of data is printed, so its field values stay out of the string.
     */
    override fun toString() =
        "{ data: ${data.hashCode()}, client: $client }"

}
