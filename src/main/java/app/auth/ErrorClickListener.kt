package app.auth

import android.content.DialogInterface
import navigation.ActivityNavigator
import se.sollenia.core.app.authentication.authservice.AuthServiceFragment

/**
 * The button of a login error dialog: [kind] 0 takes the progress away so that the login can be
 * tried again; 1 (the customer may not use this app) also closes the login.
 */
class ErrorClickListener(private val fragment: AuthServiceFragment, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.hideProgressDialog()
        if (kind == 1) {
            ActivityNavigator.cancelActivity(fragment.activity)
        }
    }
}
