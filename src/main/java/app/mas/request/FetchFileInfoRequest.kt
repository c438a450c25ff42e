/*
 * Describes the authenticated Hamta11Filinfo01 call. data becomes the JSON body, while file and
 * clientId are held on the request and, in this class, are used only by toString.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.adapter.task.MasFile
import se.sollenia.model.mas.api.Hamta11Filinfo01ReqD
import se.sollenia.model.mas.api.Hamta11Filinfo01ReqDJsonAdapter

class FetchFileInfoRequest(val data: Hamta11Filinfo01ReqD, val file: MasFile, val clientId: Int) : HttpRequest() {

    override fun requiresAuth() = true
    override val operationName: String get() = "Hamta11Filinfo01"
    /**
     * The path derives from operationName, so editing that string moves the request.
     */
    override fun path() = MasConfig.pcBankUrl(operationName)

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        Hamta11Filinfo01ReqDJsonAdapter(moshi).toJson(writer, data)
    }

    /**
     * Shows data and file as hash codes rather than as their contents.
     */
    override fun toString() = "{ data: ${data.hashCode()}, file: ${file.hashCode()}, client: $clientId }"
}
