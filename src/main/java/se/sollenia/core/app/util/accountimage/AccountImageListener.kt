package se.sollenia.core.app.util.accountimage

/**
 * Has the user choose the picture of the account [accountKey], from the camera or the gallery,
 * and tells [requester] how the choice ended.
 */
interface AccountImageListener {
    var requester: AccountImageRequester?
    var accountKey: String?

    fun selectSource(camera: Boolean)
}
