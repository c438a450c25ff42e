package navigation

import android.app.Activity
import androidx.activity.ComponentActivity

/** Goes back as the back key would: the shown screen is popped, or the activity closes at the first. */
object NavigationUtil {
    @JvmStatic
    fun goBack(activity: ComponentActivity) {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}

/** Closes an activity, if there is one. */
object ActivityHelper {
    @JvmStatic
    fun close(activity: Activity?) = closeActivity(activity)
}
