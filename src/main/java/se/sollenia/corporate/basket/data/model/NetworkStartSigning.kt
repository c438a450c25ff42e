package se.sollenia.corporate.basket.data.model

import com.squareup.moshi.Json

/**
 * The answer to a start-signing request: the authorisation that signs the basket, the orders in
 * it, and where and how often to poll for the signing status.
 */
data class NetworkStartSigning(
    @Json(name = "authorisation_id") val operationId: String,
    val basket: Basket,
    @Json(name = "_links") val links: Links
) {
    data class Basket(
        val id: String,
        @Json(name = "order_ids") val items: List<String>
    )

    data class Links(val status: Status)

    data class Status(
        @Json(name = "href") val status: String,
        @Json(name = "poll_instruction") val poll: PollInstruction
    )

    data class PollInstruction(val interval: Int)
}
