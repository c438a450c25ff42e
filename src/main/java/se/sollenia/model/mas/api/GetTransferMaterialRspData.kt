/*
 * Response envelope for transfer material: "d" carries the returned Skapa01Overfun_ftg01_Service
 * and "X" a SebException, and either may be null.
 */
package se.sollenia.model.mas.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Hämta framföringsmaterial
 */
@JsonClass(generateAdapter = true)
class GetTransferMaterialRspData(
    @Json(name = "d")val response: Skapa01Overfun_ftg01_Service?,
    @Json(name = "X")val exception: SebException?) {

    /**
     * Only hash codes are printed, so the members' contents never appear in the text.
     */
    override fun toString(): String = buildString {
        append("{ d: ").append(this@GetTransferMaterialRspData.response?.hashCode())
            .append(", X: ").append(this@GetTransferMaterialRspData.exception?.hashCode())
            .append(" }")
    }
}
