package se.sollenia.core.app.util.accountimage

/**
 * A screen that asked for an account picture; it hears how the request ended, to refresh the
 * picture it shows.
 */
interface AccountImageRequester {
    fun onImageSourceReady(source: ImageSource)
}
