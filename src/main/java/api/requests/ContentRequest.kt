/*
 * Requests mobile-app content for a language, context and environment from applicationContentUrl.
 * The request has no body, and every entry of the caller-supplied header map is added to the
 * request builder.
 */
package api.requests

import app.mas.request.MasConfig
import okhttp3.Request
import se.sollenia.model.framework.HttpRequest

class ContentRequest(
    val language: String,
    val context: String,
    val environment: String,
    val headers: Map<String, String>,
) : HttpRequest() {

    /**
     * This is always 0, because no constructor argument sets it.
     */
    val client: Int = 0

    override fun path(): String =
        AccountUrls.mobileAppContentPath(
            language,
            context,
            environment
        )

    /**
     * Builds the same segment as path() through AccountUrls.mobileAppContentPath, then prefixes it
     * with the content base URL.
     */
    override fun url(): String =
        MasConfig.urlConfig.applicationContentUrl + AccountUrls.mobileAppContentPath(
            language,
            context,
            environment
        )

    override fun hasBody(): Boolean {
        return false
    }

    override fun addHeaders(builder: Request.Builder) {

        // Because a Map has unique keys, each entry adds exactly one header. addHeader does not
        // replace a header of the same name that the builder already holds.
        for ((key, value) in headers) {
            builder.addHeader(key, value)
        }
    }


    override fun toString(): String {
        val sb = StringBuilder("{ ")
        sb.append("language: ").append(language)
            .append(", context: ").append(context)
            .append(", environment: ").append(environment)
            .append(", client: ").append(client)
        sb.append(" }")
        return sb.toString()
    }

}
