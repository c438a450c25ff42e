/*
 * Describes a bodiless request for one customer thread by id; url() puts the configured alroLia
 * service base in front of the same relative path.
 */
package api.requests

import app.mas.request.MasConfig
import se.sollenia.model.framework.HttpRequest

class ThreadRequest(val id: String, val client: Int) : HttpRequest() {

    override fun path() = "customer/threads/$id"

    override fun url() = "${MasConfig.urlConfig.alroLiaServiceUrl}customer/threads/$id"

    override fun hasBody() = false

    override fun toString() = "{ id: $id, client: $client }"
}
