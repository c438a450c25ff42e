package restart

import android.app.Activity
import android.content.Intent

/** Starts the app over from its launch screen in a new task, closing every screen of the old one. */
fun Activity.restartApp() {
    val launchIntent = packageManager.getLaunchIntentForPackage(packageName) ?: return
    startActivity(Intent.makeRestartActivityTask(launchIntent.component))
    finishAffinity()
}
