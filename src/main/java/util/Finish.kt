package util

import androidx.fragment.app.FragmentActivity

/** Closes the screen: the activity's top screen leaves its back stack; with none stacked, the activity finishes. */
fun finish(activity: FragmentActivity) = with(activity.supportFragmentManager) { if (backStackEntryCount > 0) popBackStack() else activity.finish() }
