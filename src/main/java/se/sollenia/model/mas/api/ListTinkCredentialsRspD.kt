/*
 * Holds a credentials list that starts empty, so reading it never fails.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.JsonClass

import se.sollenia.model.mas.api.tink.MasTinkCredential

@JsonClass(generateAdapter = true)
class ListTinkCredentialsRspD {
    var credentials: List<MasTinkCredential> = mutableListOf()
    override fun toString(): String = "{ credentials: $credentials }"
}
