package se.sollenia.core.app.util.accountimage

/**
 * A screen that asked for an account picture; it hears how the request ended, to refresh the
 * picture it shows.
 */
interface AccountImageListener2 {
    fun onImageSourceReady(source: ImageSource)
}
