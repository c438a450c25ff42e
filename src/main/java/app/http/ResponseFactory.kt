package app.http

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Builds a successful HTTP/1.1 response for a request from a body and its content type.
 */
object ResponseFactory {
  @JvmStatic fun buildResponse(request: Request, responseBody: String,
                               contentType: String): Response {
    // Header and body both take contentType. If it cannot be parsed, toMediaTypeOrNull gives null,
    // so the body has no media type while the header keeps the raw string.
    return Response.Builder()
        .addHeader("content-type", contentType)
        .message("success")
        .body(responseBody.toResponseBody(contentType.toMediaTypeOrNull()))
        .code(200)
        .protocol(Protocol.HTTP_1_1)
        .request(request)
        .build()
  }
}
