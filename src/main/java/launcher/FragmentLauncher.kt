package launcher

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import navigation.navigate

/**
 * Opens a fragment as a screen of its activity through the app's navigation (see navigate);
 * [defaults] is the callers' default-argument mask, which picks nothing here.
 */
object FragmentLauncher {

    /** Shows [fragment] as a new screen titled [title]; nothing happens without an activity. */
    @JvmStatic
    fun launch(activity: Activity?, fragment: Fragment, title: String?, defaults: Int) {
        (activity as FragmentActivity?)?.navigate(fragment, title, false, 0)
    }

    /** Shows [fragment] under [title]; priority 2 shows a dialog fragment as a dialog. */
    @JvmStatic
    fun showFragment(activity: Activity, fragment: Fragment, title: String? = null, dismissible: Boolean = false, priority: Int = 0, defaults: Int = 0) {
        (activity as FragmentActivity).navigate(fragment, title, dismissible, priority)
    }
}
