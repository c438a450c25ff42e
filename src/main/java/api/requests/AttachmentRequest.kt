/*
 * Describes a bodiless request for one customer file by id, built on the configured alroLia
 * service base URL; the attachment and client are carried with it and show up in toString().
 */
package api.requests

import app.mas.request.MasConfig
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas2.api.Mas2AlroLiaAttachment

class AttachmentRequest(val id: String, val attachment: Mas2AlroLiaAttachment, val client: Int) : HttpRequest() {

    override fun path() = "customer/files/$id"

    override fun url() = "${MasConfig.urlConfig.alroLiaServiceUrl}customer/files/$id"

    override fun hasBody() = false

    override fun toString() = "{ id: $id, attachment: ${attachment.hashCode()}, client: $client }"
}
