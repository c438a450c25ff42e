package app.mas.response

import android.content.Context
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okhttp3.Response
import se.sollenia.model.framework.SignalError

/**
 * The answer to one backend call, as the proxy fills it: headers first, then the JSON body, or
 * the error when the call failed; then [execute] runs on the main thread with it complete.
 */
open class ErrorResponse {

    /** Set when the call failed; null after a usable answer. */
    @JvmField
    var error: SignalError? = null

    /** Reads what the answer's headers carry. */
    open fun readHeaders(response: Response) {}

    /** Reads the answer's JSON body. */
    open fun parseBody(moshi: Moshi, reader: JsonReader) {}

    /** Called with the finished answer; callers that wait for it override this. */
    open fun execute(context: Context) {}
}
