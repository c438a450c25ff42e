/*
 * Passes a dialog's dismissal on to an optional callback. Kind 0 accepts a null callback, while
 * any other kind needs one to be set.
 */
package se.sollenia.core.app.otp.verify

import android.content.DialogInterface

class DialogDismissListener(
    private val onDismiss: (() -> Unit)?,
    private val kind: Int
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?): Unit =
        when (kind) {
            0 -> {
                onDismiss?.invoke()
                Unit
            }
            else -> {
                onDismiss!!.invoke()
            }
        }
}
