/*
 * Holds the MasTinkProvider entries of a providers response. The list starts as an empty mutable
 * list, so the property is never null.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonClass
import se.sollenia.model.mas.api.tink.MasTinkProvider

@JsonClass(generateAdapter = true)
class GetTinkProvidersRspD {
    var providers: MutableList<MasTinkProvider> = ArrayList()

    override fun toString(): String {
        return buildString {
            append("{ providers: ")
            append(providers)
            append(" }")
        }
    }
}
