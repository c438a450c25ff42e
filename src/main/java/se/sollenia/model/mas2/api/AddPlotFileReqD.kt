/*
 * Holds a mutable list of file ids, empty by default, which its adapter serializes under file_ids.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass

import java.util.ArrayList

@JsonClass(generateAdapter = true)
class AddPlotFileReqD {
    var fileIds: MutableList<String> = ArrayList()

    override fun toString(): String {
        return "{ file_ids: $fileIds }"
    }
}
