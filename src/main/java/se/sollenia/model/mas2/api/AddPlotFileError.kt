/*
 * Holds one error entry, a code and a message, which AddPlotFileErrorJsonAdapter reads from and
 * writes to JSON.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AddPlotFileError(
    val errorCode: String,
    val errorMessage: String
) {

    override fun toString(): String {
        return "{ error_code: $errorCode, error_message: $errorMessage }"
    }
}
