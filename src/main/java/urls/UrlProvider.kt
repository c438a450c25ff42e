package urls

/**
 * Where requests are answered from: the live backend, or the offline store ([offline.OfflineUrlProvider]).
 * The proxy swaps [current] when offline mode is switched on or off.
 */
open class UrlProvider {
    companion object {
        @JvmStatic
        var current: UrlProvider? = null
    }
}
