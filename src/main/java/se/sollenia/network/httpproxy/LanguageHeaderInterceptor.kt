/*
 * Rewrites every request so that Accept-Language and SEBLanguage hold the current language,
 * replacing earlier values, and adds a principal header from the provider only when the request
 * has none and the provider returns non-null.
 */
package se.sollenia.network.httpproxy

import okhttp3.Interceptor
import okhttp3.Response

class LanguageHeaderInterceptor(
    private val languageProvider: () -> String,
    private val principalProvider: () -> String?
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val principal = chain.request().headers["principal"]
        val request = chain.request()
            .newBuilder()
            .header("Accept-Language", languageProvider())
            .header("SEBLanguage", languageProvider())
            .apply {
                if (principal == null) {
                    principalProvider()?.let {
                        header("principal", it)
                    }
                }
            }
            .build()
        return chain.proceed(request)
    }
}
