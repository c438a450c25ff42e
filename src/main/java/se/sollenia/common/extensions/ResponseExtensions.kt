package se.sollenia.common.extensions

import android.content.Context
import api.requests.DownloadFileResponse
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import se.sollenia.model.mas2.api.Mas2AlroLiaDownloadFileRspD

/** The response with its body read into memory, so it is parsed after the connection is done with. */
fun Response.toReadableResponse(): Response {
    val body = body ?: return this
    return newBuilder().body(body.bytes().toResponseBody(body.contentType())).build()
}

/**
 * Reads a downloaded attachment into [response]: a JSON answer as the service's data (the content
 * in base64), any other body as the file's own bytes. No body leaves the data unset.
 */
@Suppress("UNUSED_PARAMETER")
fun parseDownload(response: DownloadFileResponse, context: Context, body: ResponseBody?, moshi: Moshi) {
    body ?: return
    if (body.contentType()?.subtype == "json") {
        response.parseBody(moshi, JsonReader.of(body.source()))
    } else {
        response.data = Mas2AlroLiaDownloadFileRspD().apply { d = body.bytes() }
    }
}
