package navigation

import android.app.Activity
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** What the dialogs' buttons do to their screen's activity: end it, cancel it, or open a screen in it. */
object ActivityNavigator {
    /** Ends [activity], if there is one. */
    @JvmStatic
    fun finishActivity(activity: Activity?) = closeActivity(activity)

    /** Ends [activity], if there is one, telling the screen that started it that it was cancelled. */
    @JvmStatic
    fun cancelActivity(activity: Activity?) {
        activity?.setResult(Activity.RESULT_CANCELED)
        closeActivity(activity)
    }

    /** Opens [fragment] titled [title] in [activity]; [priority] 2 opens a dialog fragment as a dialog. */
    @JvmStatic
    fun openFragment(activity: FragmentActivity, fragment: Fragment, @StringRes title: Int, priority: Int = 0) =
        activity.pushFragment(fragment, title, priority)
}

/** Ends this activity, if there is one (the accounts web screen's call form). */
fun Activity?.finishActivity() = ActivityNavigator.finishActivity(this)
