package message

import app.dialog.MessageDialogFragment

/** The message dialog with [title] and [message] and an OK button that closes it. */
object MessageFactory {
    fun newInstance(title: String?, message: String?): MessageDialogFragment = MessageDialogFragment.newInstance(title, message, null)
}
