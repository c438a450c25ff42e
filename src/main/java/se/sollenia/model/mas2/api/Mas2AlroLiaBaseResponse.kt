package se.sollenia.model.mas2.api

import app.mas.request.StatusError
import com.squareup.moshi.JsonClass

/**
 * An answer of the secure messages service: its HTTP status and, when the call failed, the error
 * code and details that the service sends in the body.
 */
@JsonClass(generateAdapter = true)
open class Mas2AlroLiaBaseResponse : StatusError() {
    var code: String? = null
    var details: String? = null
}
