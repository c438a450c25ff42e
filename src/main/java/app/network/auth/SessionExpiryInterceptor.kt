/*
 * OkHttp interceptor that passes every request on and returns its response unchanged. It reports
 * session expiry only when a 401 comes back from a URL containing the configured login URL.
 */
package app.network.auth

import config.AppConfig
import app.AppDelegate
import okhttp3.Interceptor
import okhttp3.Response
import java.net.HttpURLConnection
import java.util.Locale

internal class SessionExpiryInterceptor(
    private val sessionManager: AppDelegate,
    private val loginConfig: AppConfig,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        val lastUrl = request.url.toString().lowercase(Locale.ROOT)

        if (response.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
            val loginUrl = loginConfig.getLoginUrl().lowercase(Locale.ROOT)
            // Both URLs are lowercased with Locale.ROOT, so this substring match ignores case.
            if (lastUrl.contains(loginUrl)) {
                sessionManager.onSessionExpired()
            }
        }

        return response
    }
}
