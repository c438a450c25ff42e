package se.sollenia.core.app.util.accountimage

/**
 * What became of an account picture request: the picture was deleted, taken with the camera,
 * picked from the gallery, or the choice was cancelled. [key] is the value the analytics events send as the change type.
 */
enum class ImageSource(val key: String) {
    DELETE("delete"),
    CANCEL("cancel"),
    CAMERA("camera"),
    GALLERY("gallery"),
}
