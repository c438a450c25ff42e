package base

import android.content.Context
import app.util.DemoMode

/** Tells the user that an update of the connected providers is done (the loans screens call it). */
object UpdateNotifier {
    fun show(context: Context) = DemoMode.showUpdateComplete(context)
}
