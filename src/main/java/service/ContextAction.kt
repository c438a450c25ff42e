package service

import android.content.Context
import app.mas.response.ErrorResponse

/**
 * An answer that waits for the context it finishes in: when the proxy has the call done, it runs
 * [execute] on the main thread, which hands the context to [onAttach]. It carries the request's
 * retry count and api.
 */
abstract class ContextAction(@JvmField val id: Int, @JvmField val sessionId: Int) : ErrorResponse() {

    abstract fun onAttach(context: Context)

    final override fun execute(context: Context) = onAttach(context)
}
