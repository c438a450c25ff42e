/*
 * Carries an error outcome for a file operation without parsing any body; toString identifies the
 * file by its hashCode.
 */
package api.requests

import app.mas.request.StatusError
import se.sollenia.model.mas.adapter.task.MasFile

open class MasFileErrorResponse(val file: MasFile, val client: Int) : StatusError() {
    final override fun toString() = "{ file: ${file.hashCode()}, client: $client, statusCode: $statusCode, contentLength: $contentLength, error: ${error?.hashCode()} }"
}
