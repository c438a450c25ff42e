package se.sollenia.core.app.authentication.loginsheet

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import se.sollenia.core.app.util.SebPreferences

/**
 * Opens the login sheet over a screen that needs a logged-in customer. The intent, if any, is
 * what the app goes on with once the customer has logged in.
 */
class LoginSheetHelper(val preferences: SebPreferences) {

    companion object {
        private const val TAG = "login_sheet"

        /** The manager a sheet was just shown in, until its transaction runs: only then does findFragmentByTag find it. */
        private var opening: FragmentManager? = null

        /** Shows the login sheet in [activity], unless it already shows one (or is about to). */
        @JvmStatic
        fun show(activity: FragmentActivity, intent: Intent?) {
            val fragmentManager = activity.supportFragmentManager
            if (fragmentManager.findFragmentByTag(TAG) == null && opening !== fragmentManager) {
                LoginBottomSheetFragment().apply { pendingIntent = intent }.show(fragmentManager.beginTransaction().runOnCommit { opening = null }, TAG)
                opening = fragmentManager
            }
        }
    }
}

/** Shows the login sheet over this activity; [intent] is what the app goes on with after login. */
fun FragmentActivity.startLoginSheet(intent: Intent?) = LoginSheetHelper.show(this, intent)
