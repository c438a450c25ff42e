package se.sollenia.network.httpproxy

import android.content.Context
import app.mas.request.OAuthTokenResponse

class PendingRequestFlusher(private val httpProxy: OAuthHttpProxy) : OAuthTokenResponse() {

    override fun execute(context: Context) {
        // Take the queued requests and clear the queue before sending them again
        val requestResponses = httpProxy.pendingRequests ?: return
        // Clearing first keeps any request that sendRequest queues again out of the list being
        // replayed below.
        httpProxy.pendingRequests = null

        for (requestResponse in requestResponses) {
            httpProxy.sendRequest(requestResponse.request, requestResponse.response)
        }
    }
}
