package app.lordavan

import java.net.CookieManager
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient

/**
 * The HTTP client the download tasks share. Before each download the browser's cookie for its
 * URL is copied into the client's cookie jar, so the jar is one that keeps cookies.
 */
class ConstantHolder(val client: OkHttpClient) {
    companion object {
        /** The one holder every download task runs with. */
        @JvmField
        val CONSTANT = ConstantHolder(OkHttpClient.Builder().cookieJar(JavaNetCookieJar(CookieManager())).build())
    }
}
