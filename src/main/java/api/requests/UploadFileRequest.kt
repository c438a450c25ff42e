/*
 * Sends upload metadata as a JSON body to customer/files under alroLiaServiceUrl. The request also
 * carries a file object of type Any and the client.
 */
package api.requests

import app.mas.request.MasConfig
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas2.api.Mas2AlroLiaUploadFileReqD
import se.sollenia.model.mas2.api.Mas2AlroLiaUploadFileReqDJsonAdapter

class UploadFileRequest(
    val data: Mas2AlroLiaUploadFileReqD,
    val file: Any,
    val client: Int,
) : HttpRequest() {


    /**
     * Same path as the one getFullUrl appends to alroLiaBaseUrl.
     */
    override fun path(): String = "customer/files"

    override fun url(): String = MasConfig.urlConfig.alroLiaServiceUrl + "customer/files"

    override fun hasBody(): Boolean {
        return true
    }

    /**
     * Serialises the non-null data with its generated adapter into the writer supplied to this
     * method.
     */
    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        val adapter = Mas2AlroLiaUploadFileReqDJsonAdapter(moshi)
        adapter.toJson(writer, data)
    }


    /**
     * data and file are shown only as hash codes. Because file is declared as Any, its hash code
     * comes from whatever type it actually is.
     */
    override fun toString(): String {
        val sb = StringBuilder("{ ")
        sb.append("data: ").append(data.hashCode())
            .append(", file: ").append(file.hashCode())
            .append(", client: ").append(client)
        sb.append(" }")
        return sb.toString()
    }

}
