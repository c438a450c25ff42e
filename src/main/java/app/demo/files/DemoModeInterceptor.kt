/*
 * Answers requests from demo handlers while demo mode is on, and from the network otherwise.
 */
package app.demo.files

import android.content.Context
import app.prefs.DemoModePrefs
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import se.sollenia.network.demo.DemoModeMissingDataException

/**
 * Demo mode interceptor that supports multiple [DemoInterceptor]s.
 */
internal class DemoModeInterceptor(
    private val context: Context,
    private val demoSettings: DemoModePrefs,
    private val handlers: Set<@JvmSuppressWildcards DemoInterceptor>,
): Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return when {
            demoSettings.isDemoModeEnabled.not() -> chain.proceed(request)

            else -> {
                val response = try {
                    // Only handlers whose canHandle accepts the request are asked, in set order,
                    // and the first non-null response wins; if none gives one, the real call goes
                    // ahead.
                    handlers
                        .filter { it.canHandle(request) }
                        .firstNotNullOfOrNull { it.handle(request, context) }
                } catch (e: DemoModeMissingDataException) {
                    // A missing demo file becomes a local 410 Gone with the exception message as a
                    // plain-text body, so the network isn't reached; other exceptions propagate.
                    Response.Builder()
                        .message("Gone")
                        .code(410)
                        .body(e.message?.toResponseBody("text/plain".toMediaType()))
                        .protocol(Protocol.HTTP_1_1)
                        .request(request)
                        .build()
                }
                response ?: chain.proceed(request)
            }
        }
    }

}
