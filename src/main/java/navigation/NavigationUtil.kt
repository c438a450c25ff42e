package navigation

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity

/** Goes back as the back key would: the shown screen is popped, or the activity closes at the first. */
object NavigationUtil {
    @JvmStatic
    fun goBack(activity: ComponentActivity) {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}

/** Closes an activity, if there is one, or readies it for the login sheet. */
object ActivityHelper {
    /** A screen on the activity's back stack (such as the savings editor) closes as back would; else the activity closes. */
    @JvmStatic
    fun close(activity: Activity?) = (activity as? FragmentActivity)?.takeIf { it.supportFragmentManager.backStackEntryCount > 0 }
        ?.let(NavigationUtil::goBack) ?: closeActivity(activity)

    /** Readies [activity] for the login sheet: the keyboard is hidden, so that the sheet shows whole (a guess: no caller tells more). */
    @JvmStatic
    fun prepareForLogin(activity: Activity?) {
        activity?.window?.let { WindowCompat.getInsetsController(it, it.decorView).hide(WindowInsetsCompat.Type.ime()) }
    }
}
