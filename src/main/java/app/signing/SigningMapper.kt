/*
 * Maps a NetworkStartSigning response into the app's SigningRequest model, nesting the status
 * link's state and poll interval.
 */
package app.signing

import app.model.SigningRequest
import se.sollenia.corporate.basket.data.model.NetworkStartSigning

/**
 * The poll interval is multiplied by 1000 and truncated, so 1.5 gives 1500.
 */
fun NetworkStartSigning.toModel() = SigningRequest(
    operationId = operationId,
    basketItems = SigningRequest.BasketItems(basketItems = basket.items),
    status = SigningRequest.StatusHolder(
        status = SigningRequest.StatusDetails(
            state = with(links.status) { status },
            poll = SigningRequest.PollInterval(
                seconds = ((with(links.status) { poll.interval }) * 1000).toLong()
            )
        )
    )
)
