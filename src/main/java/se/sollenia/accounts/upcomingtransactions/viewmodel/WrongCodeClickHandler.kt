package se.sollenia.accounts.upcomingtransactions.viewmodel

import android.content.DialogInterface
import se.sollenia.core.app.authentication.authservice.AuthServiceFragment

/** Closing the wrong-code dialog ([kind] 1, of the login's [target]) takes the progress away, so that the code can be entered again. */
class WrongCodeClickHandler(private val kind: Int, private val target: Any) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (kind == 1) {
            (target as AuthServiceFragment).hideProgressDialog()
        }
    }
}
