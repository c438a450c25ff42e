/*
 * Lets engineering settings replace the status of successful responses from the base URL. When
 * forcePartialDataDebug is on and the last path segment is listed in preferences.endpoints, the
 * code and message come from a stored "code - message" string, and the body is kept.
 */
package app.demo.files

import config.AppConfig
import okhttp3.Interceptor
import okhttp3.Response
import se.sollenia.common.preferences.EngineeringPreferences

class DebugPartialDataInterceptor(
    private val preferences: EngineeringPreferences,
    private val baseUrlProvider: AppConfig,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        if (preferences.forcePartialDataDebug.not()) {
            return chain.proceed(request)
        }

        var response = chain.proceed(request)

        val urlRoot = baseUrlProvider.baseUrl().lowercase()
        val requestUrl = request.url.toString().lowercase()

        if (requestUrl.contains(urlRoot) && response.code == 200) {
            if (preferences.endpoints.contains(request.url.pathSegments.last())) {
                val endpoint = request.url.pathSegments.last()
                val endpointKey = "engineering_force_partial_data_debug:$endpoint"
                val defaultValues = preferences.sharedPreferences.getString(endpointKey, "200 - OK")
                // For example, a stored "503 - Service Unavailable" gives code 503 and message
                // "Service Unavailable"; with nothing stored, the default keeps 200 OK.
                val (intCode, messageString) = defaultValues?.split(" - ") ?: emptyList()
                response = response.newBuilder().code(intCode.toInt()).message(messageString).build()
            }
        }

        return response
    }
}
