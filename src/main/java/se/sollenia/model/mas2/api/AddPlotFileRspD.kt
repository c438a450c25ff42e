/*
 * Wraps a mutable list of AddPlotFileResponse entries, empty by default, which its adapter
 * serializes under the key files.
 */
package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass

import java.util.ArrayList

@JsonClass(generateAdapter = true)
class AddPlotFileRspD {
    var files: MutableList<AddPlotFileResponse> = ArrayList()

    override fun toString(): String {
        return "{ files: $files }"
    }
}
