/*
 * Response envelope in which "d" carries the Hamta03Overfor03_Service result and "X" carries a
 * SebException, and either may be null.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetSekTransferDetailsRspData(
    @Json(name = "d")val data: Hamta03Overfor03_Service?,
    @Json(name = "X")val exception: SebException?
) {
    /**
     * Only the members' hash codes are printed, so the text shows whether each is present but not
     * its contents.
     */
    override fun toString(): String = buildString {
        append("{ d: ").append(this@GetSekTransferDetailsRspData.data?.hashCode())
            .append(", X: ").append(this@GetSekTransferDetailsRspData.exception?.hashCode())
            .append(" }")
    }
}
