/*
 * Starts an activity with transition options, then after 300 ms runs a DelayedAction carrying
 * finishAfter on the calling thread's Looper.
 */
package app.lorvevia.addfiles

import actions.DelayedAction
import android.app.ActivityOptions
import android.content.Intent
import android.os.Handler

class DelayedActivityStarter(val fragment: BuntAddFilesFragment, val intent: Intent, val options : ActivityOptions, val finishAfter: Boolean) : Runnable {

    override fun run() {
        fragment.startActivity(intent, options.toBundle())
        Handler().postDelayed(DelayedAction(1, fragment, finishAfter), 300)
    }

}
