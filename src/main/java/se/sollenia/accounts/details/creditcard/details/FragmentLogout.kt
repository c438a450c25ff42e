package se.sollenia.accounts.details.creditcard.details

import androidx.fragment.app.Fragment
import logout.LogoutReason
import se.sollenia.core.app.main.LockableActivity

/** Ends the session with [reason] through the hosting activity, as the toolbar's logout dialog does. */
internal fun Fragment.logout(reason: LogoutReason) = (activity as? LockableActivity)?.logout(reason, true)
