package auth

import androidx.fragment.app.FragmentActivity
import se.sollenia.core.app.main.AbstractBankActivity

/**
 * A logged-in screen came up (BaseTabFragment): the activity's step for a ready session, which
 * goes on with the intent that waited for login, if one did (a guess at the step meant).
 */
fun onLoggedIn(activity: FragmentActivity) {
    (activity as? AbstractBankActivity)?.onSessionReady()
}
