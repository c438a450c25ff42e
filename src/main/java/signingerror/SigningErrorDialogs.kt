package signingerror

import android.content.Context
import androidx.appcompat.app.AlertDialog
import se.sollenia.ungdom.R

/** Tells that signing is blocked: the block's title and message, with an OK button that only closes. */
object SigningErrorDialogs {
    @JvmStatic
    fun show(context: Context, title: String, message: String) {
        AlertDialog.Builder(context, R.style.Theme_Dialog_Alert)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.common_action_ok, null)
            .show()
    }
}
