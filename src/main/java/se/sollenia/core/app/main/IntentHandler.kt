package se.sollenia.core.app.main

import android.content.Intent
import javax.inject.Inject
import se.sollenia.common.deeplinking.waitingactions.ShortcutAction
import se.sollenia.common.deeplinking.waitingactions.WaitingAction
import se.sollenia.core.app.authentication.loginsheet.LoginSheetHelper
import se.sollenia.ungdom.R

/**
 * Holds the intent that a deep link, shortcut or notification opened MainActivity with, until the
 * logged-in screen can act on it. The action travels as a bundle under "waiting_action".
 */
class IntentHandler @Inject constructor(val app: BaseApplication) {

    /**
     * The intent to keep pending: one carrying a waiting action or a shortcut action, else null. The Log in shortcut
     * keeps none: it opens the login sheet over the logged-out app (a logged-in one has nothing to do for it).
     */
    fun handleIntent(activity: MainActivity, intent: Intent): Intent? {
        if (intent.getStringExtra("shortcut_action") == ShortcutAction.Id.LOGIN.name) {
            if (activity.requiresLogin()) LoginSheetHelper.show(activity, null)
            return null
        }
        return intent.takeIf { hasWaitingAction(activity.classLoader, it) || it.getStringExtra("shortcut_action") != null }
    }

    fun hasWaitingAction(classLoader: ClassLoader, intent: Intent): Boolean =
        intent.getBundleExtra("waiting_action")?.also { it.classLoader = classLoader }
            ?.getParcelable<WaitingAction>("waiting_action") != null

    /** With the app logged in, a new logged-in root takes the pending action; then [onProcessed] runs. */
    fun processIntent(activity: MainActivity, intent: Intent?, onProcessed: () -> Unit) {
        if (intent == null || activity.findRootFragment() !is LoggedInFragment) return
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, activity.createRootFragment(), activity.getString(R.string.fragment_tag_root))
            .commit()
        onProcessed()
    }

    /** Before login the intent stays pending; the logged-in root built after login takes it. */
    fun performPendingAction(intent: Intent, activity: MainActivity) {
        activity.pendingIntent = intent
    }
}
