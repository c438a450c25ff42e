/*
 * Result for one file. The id, name and ok flag are set at construction, and a mutable list of
 * AddPlotFileError entries starts empty.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass

import java.util.ArrayList

@JsonClass(generateAdapter = true)
class AddPlotFileResponse(
    val fileId: Long,
    val fileName: String,
    val isOk: Boolean
) {
    var errors: MutableList<AddPlotFileError> = ArrayList()

    override fun toString(): String {
        return "{ file_id: $fileId, file_name: $fileName, is_ok: $isOk, errors: $errors }"
    }
}
