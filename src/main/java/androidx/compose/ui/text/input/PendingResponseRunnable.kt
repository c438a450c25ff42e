package androidx.compose.ui.text.input

import se.sollenia.model.framework.HttpProxy

/**
 * The program's own runnable under this library package (not part of Compose). Kind 7
 * (OAuthHttpProxy.failPendingRequests): a queued call that failed gets its answer run on the main
 * thread, with the error already set.
 */
class PendingResponseRunnable(private val pair: HttpProxy.RequestResponsePair, private val kind: Int, private val proxy: HttpProxy) : Runnable {
    override fun run() {
        if (kind == 7) pair.response.execute(proxy.context)
    }
}
