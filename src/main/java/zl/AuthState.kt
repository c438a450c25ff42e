package zl

import android.app.Activity

import se.sollenia.core.app.main.LockableActivity

/**
 * Leaves a sign or verify screen cancelled: the auth service counts its login attempts from zero
 * again and the host activity's flow ends as [LockableActivity.finishNow] ends it (MainActivity: its
 * screens go and its root shows; another activity finishes with no result set, read as a cancellation).
 */
fun resetAuthState(activity: Activity?) {
    (activity as? LockableActivity)?.authServiceFragment?.loginAttempts = 0
    if (activity is LockableActivity) activity.finishNow() else activity?.finish()
}

/** After a failed authentication, whose error the screen has shown: the auth service's progress dialog goes. */
fun handleAuthError(activity: Activity?) {
    (activity as? LockableActivity)?.authServiceFragment?.hideProgressDialog()
}
