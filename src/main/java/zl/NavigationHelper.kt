package zl

import androidx.fragment.app.FragmentActivity

/** Steps the activity back as its back key would (the screen on top, else the activity). */
object NavigationHelper {
    @JvmStatic
    fun goBack(activity: FragmentActivity) {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}

/** Steps back from the screen when it still has an activity (the transaction details, once a removal is done). */
fun checkActivity(activity: FragmentActivity?) {
    activity?.let { NavigationHelper.goBack(it) }
}
