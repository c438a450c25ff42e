package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass

/**
 * Request data of the quick transfer: the transfers to make.
 */
@JsonClass(generateAdapter = true)
class QuickTransferReqD {
    var transfers: ArrayList<QuickTransfer>? = null

    override fun toString(): String = "{ transfers: $transfers }"
}
