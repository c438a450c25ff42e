package deeplinkparsing

import android.content.Intent
import se.sollenia.common.deeplinking.waitingactions.WaitingAction

/** Reads the waiting action that an intent carries, parcelled in a bundle under "waiting_action". */
object WaitingActionParser {
    /** The intent's waiting action, null without one, or an Error when it can't be read with [classLoader]. */
    @JvmStatic
    fun parse(intent: Intent, classLoader: ClassLoader): WaitingAction? = try {
        intent.getBundleExtra("waiting_action")?.also { it.classLoader = classLoader }?.getParcelable("waiting_action")
    } catch (e: RuntimeException) {
        WaitingAction.Error(e)
    }
}
