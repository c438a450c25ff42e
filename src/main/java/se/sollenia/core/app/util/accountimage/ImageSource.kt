package se.sollenia.core.app.util.accountimage

/**
 * What became of an account picture request: the picture was deleted, or the choice was
 * cancelled. [key] is the value the analytics events send as the change type.
 */
enum class ImageSource(val key: String) {
    DELETE("delete"),
    CANCEL("cancel"),
}
