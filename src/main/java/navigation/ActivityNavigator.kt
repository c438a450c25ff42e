package navigation

import android.app.Activity
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** What the dialogs' buttons do to their screen's activity: close the screen as [closeActivity] does, cancel it, or open a screen in it. */
object ActivityNavigator {
    /** Closes the shown screen of [activity], if there is one: off its back stack, or the activity ends. */
    @JvmStatic
    fun finishActivity(activity: Activity?) = closeActivity(activity)

    /** Closes the shown screen as [finishActivity] does, telling the screen that started [activity] that it was cancelled. */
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

/** Closes this activity's shown screen, if there is one (the accounts web screen's call form). */
fun Activity?.finishActivity() = ActivityNavigator.finishActivity(this)
