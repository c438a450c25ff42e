/*
 * Carries the reply to a file download. It keeps the attachment it was created for, the decoded
 * download data, and the status fields from StatusError.
 */
package api.requests

import app.mas.request.StatusError
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import se.sollenia.model.mas2.api.Mas2AlroLiaAttachment
import se.sollenia.model.mas2.api.Mas2AlroLiaDownloadFileRspD
import se.sollenia.model.mas2.api.Mas2AlroLiaDownloadFileRspDJsonAdapter

open class DownloadFileResponse(
    val attachment: Mas2AlroLiaAttachment,
    val client: Int,
) : StatusError() {


    var data: Mas2AlroLiaDownloadFileRspD? = null

    /**
     * Final, so subclasses keep this decoding. data remains null until this has run.
     */
    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        val adapter = Mas2AlroLiaDownloadFileRspDJsonAdapter(moshi)
        data = adapter.fromJson(reader)
    }

    /**
     * data, attachment and error appear only as hash codes, so their contents never enter the
     * string. data and error print null when unset.
     */
    final override fun toString(): String {
        val sb = StringBuilder("{ ")
        sb.append("data: ").append(data?.hashCode())
            .append(", attachment: ").append(attachment.hashCode())
            .append(", client: ").append(client)
            .append(", statusCode: ").append(statusCode)
            .append(", contentLength: ").append(contentLength)
            .append(", error: ").append(error?.hashCode())
        sb.append(" }")
        return sb.toString()
    }

}
