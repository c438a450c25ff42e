package se.sollenia.model.mas.api

import com.squareup.moshi.JsonClass

/**
 * Request data of the code-device login: the user id and the code the device showed.
 */
@JsonClass(generateAdapter = true)
class DigipassVerifyReqD {
    lateinit var userId: String
    lateinit var code: String

    /** The code is shown only as its hash. */
    override fun toString(): String = "{ userId: $userId, code: ${code.hashCode()} }"
}
