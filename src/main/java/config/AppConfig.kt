package config

/**
 * Where the backend is: the base URL, read anew from [baseUrlSource] on each call so that a
 * change of backend takes effect at once. Requests to other services go through the same proxy
 * with their target in a "url" parameter.
 */
open class AppConfig(private val baseUrlSource: () -> Any) {
    fun baseUrl(): String = baseUrlSource().toString()

    /** The proxy that forwards requests to the other services. */
    fun proxyUrl(): String = baseUrl()

    /** The backend that holds the login session: a 401 from it means the session has expired. */
    fun getLoginUrl(): String = baseUrl()

    /** The services' path under the base URL: none is configured, so they sit right under it. */
    val apiPath: String = ""
}
