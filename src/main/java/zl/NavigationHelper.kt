package zl

import androidx.fragment.app.FragmentActivity

/** Steps the activity back as its back key would (the screen on top, else the activity). */
object NavigationHelper {
    @JvmStatic
    fun goBack(activity: FragmentActivity) {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
