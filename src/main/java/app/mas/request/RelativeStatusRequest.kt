/*
 * Describes a body-less request to a status URI given relative to the configured base URL.
 */
package app.mas.request

import se.sollenia.model.framework.HttpRequest

class RelativeStatusRequest(
    val relativeStatusUri: String,
    val client: Int) : HttpRequest() {

    override fun path(): String {
        // The strings are joined as they are, so the slash between them must come from one side.
        return MasConfig.urlConfig.baseUrl + relativeStatusUri
    }

    override val operationName: String get() {
        return relativeStatusUri
    }

    override fun hasBody() = false

    override fun toString(): String {
        return "{ relativeStatusUri: $relativeStatusUri, client: $client }"
    }
}
